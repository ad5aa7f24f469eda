/*
 * Captures the full generic type ArrayList<String> so Gson can deserialize JSON into a string
 * list.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;


class StringListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
