/*
 * Gson type token describing a flat list of WorkoutType objects.
 */
package com.cytanor.exerprise;


import java.util.ArrayList;

class WorkoutTypesListType extends com.google.gson.reflect.TypeToken<ArrayList<WorkoutType>> {
}
