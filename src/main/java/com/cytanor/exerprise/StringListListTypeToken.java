/*
 * Gson type token capturing ArrayList<ArrayList<String>> for nested string-list conversion.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class StringListListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<String>>> {
    StringListListTypeToken() {
    }
}
