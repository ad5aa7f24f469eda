/*
 * Captures ArrayList<WorkoutType> as a Gson TypeToken for typed list deserialization.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

class WorkoutTypeListToken extends com.google.gson.reflect.TypeToken<ArrayList<WorkoutType>> {
  WorkoutTypeListToken() {
  }
}
