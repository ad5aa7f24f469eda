package com.cytanor.exerprise;

import java.util.ArrayList;

class WorkoutTypesListType extends p7.a_2<ArrayList<ArrayList<KeyedValue>>> {}
