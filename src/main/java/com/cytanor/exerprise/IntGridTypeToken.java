/*
 * A Gson type token for a list of integer lists, which keeps the nested generic type available for
 * deserialisation.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;


class IntGridTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<Integer>>> {
}
