package com.cytanor.exerprise;

import java.util.ArrayList;


/**
 * Subclassing records ArrayList<ArrayList<Integer>> as the superclass type argument, which
 * survives erasure.
 */
class IntGridTypeToken extends p7.a_2<ArrayList<ArrayList<Integer>>> {
}
