package com.cytanor.exerprise;

import java.util.ArrayList;

import reflection.TypeCapture;

/**
 * Captures the generic type {@code ArrayList<Double>}.
 */
class DoubleListTypeToken extends TypeCapture<ArrayList<Double>> {
}
