/*
 * Gives Gson the full generic type ArrayList<ArrayList<SummaryExerciseSetsReps>>, which erasure
 * hides at runtime.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class SummarySetsRepsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<SummaryExerciseSetsReps>>> {
}
