/*
 * Captures ArrayList<ArrayList<String>> as a Gson TypeToken, keeping generics past erasure.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class NestedStringListTypeToken extends
        com.google.gson.reflect.TypeToken<ArrayList<ArrayList<String>>> {}
