package com.cytanor.exerprise;

import java.util.ArrayList;

import reflect.TypeCapture;

/**
 * Subclassing fixes the ArrayList<Integer> type argument so it is available at runtime despite
 * erasure.
 */
class IntListTypeToken extends TypeCapture<ArrayList<Integer>> {
}
