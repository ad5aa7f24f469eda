package com.cytanor.exerprise;

import java.util.ArrayList;


/**
 * Subclassing fixes the ArrayList<Integer> type argument so it is available at runtime despite
 * erasure.
 */
class IntListTypeToken extends p7.a_2<ArrayList<Integer>> {
}
