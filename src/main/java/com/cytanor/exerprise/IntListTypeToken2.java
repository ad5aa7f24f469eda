package com.cytanor.exerprise;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<ArrayList<Integer>> readable at run time through its generic
 * superclass.
 */
class IntListTypeToken2 extends p7.a_2<ArrayList<ArrayList<Integer>>> {
}
