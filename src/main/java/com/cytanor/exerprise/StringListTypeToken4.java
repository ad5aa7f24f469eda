/*
 * Gson type token for a list of string lists, used to parse DISPLAY_ARRAY.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;


class StringListTypeToken4 extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<String>>> {
}
