/*
 * Captures the nested KeyedValue list type so Gson can deserialize it.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class MealArrayListType extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<KeyedValue>>> {}
