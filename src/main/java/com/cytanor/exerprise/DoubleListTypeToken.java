package com.cytanor.exerprise;

import java.util.ArrayList;


/**
 * Captures the generic type {@code ArrayList<Double>}.
 */
class DoubleListTypeToken extends p7.a_2<ArrayList<Double>> {
}
