package com.cytanor.exerprise;

import java.util.ArrayList;


/**
 * Captures the generic type {@code ArrayList<Double>}.
 */
class DoubleListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Double>> {
}
