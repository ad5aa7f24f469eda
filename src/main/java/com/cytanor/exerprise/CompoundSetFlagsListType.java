/*
 * Gson type token describing a nested list of Integer lists.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class CompoundSetFlagsListType extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<Integer>>> {}
