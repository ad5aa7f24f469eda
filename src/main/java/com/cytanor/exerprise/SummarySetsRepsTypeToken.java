package com.cytanor.exerprise;

import java.util.ArrayList;

/**
 * Being a subclass keeps the nested generic argument available at runtime.
 */
class SummarySetsRepsTypeToken extends p7.a_2<ArrayList<ArrayList<SummaryExerciseSetsReps>>> {
}
