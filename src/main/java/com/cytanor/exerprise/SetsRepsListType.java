/*
 * Gson type token for parsing setsRepsJson into nested SummaryExerciseSetsReps lists.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class SetsRepsListType extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<SummaryExerciseSetsReps>>> {}
