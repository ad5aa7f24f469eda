package com.cytanor.exerprise;

import java.util.ArrayList;

/**
 * Empty subclass keeps the nested list type readable through reflection at runtime.
 */
@SuppressWarnings({"JdkObsolete", "unused"})
class SummaryListToken extends p7.a_2<ArrayList<ArrayList<SummaryExerciseSetsReps>>> {}
