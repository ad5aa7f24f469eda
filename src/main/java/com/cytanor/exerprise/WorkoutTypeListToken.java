package com.cytanor.exerprise;

import java.util.ArrayList;

/**
 * Subclassing keeps the ArrayList<WorkoutType> type argument available at runtime through the
 * generic superclass.
 */
class WorkoutTypeListToken extends p7.a_2<ArrayList<WorkoutType>> {
  WorkoutTypeListToken() {
  }
}
