/*
 * Gson type token keeping the nested ArrayList<ArrayList<Integer>> type past generic erasure.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class IntListTypeToken2 extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<Integer>>> {
}
