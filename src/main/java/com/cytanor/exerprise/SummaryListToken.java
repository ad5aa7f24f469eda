/*
 * Gson type token that keeps the generic type ArrayList<ArrayList<SummaryExerciseSetsReps>> for
 * deserialization.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

@SuppressWarnings({"JdkObsolete", "unused"})
class SummaryListToken extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<SummaryExerciseSetsReps>>> {}
