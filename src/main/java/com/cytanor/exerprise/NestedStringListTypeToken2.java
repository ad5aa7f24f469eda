/*
 * Captures the generic type list-of-string-lists so Gson can deserialize into it.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;


class NestedStringListTypeToken2 extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<String>>> {
}
