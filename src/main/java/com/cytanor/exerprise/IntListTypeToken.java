/*
 * Captures the generic type ArrayList<Integer> so Gson can read JSON into a list of Integer
 * values.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;


class IntListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Integer>> {
}
