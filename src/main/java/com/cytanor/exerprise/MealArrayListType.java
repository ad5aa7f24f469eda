package com.cytanor.exerprise;

import java.util.ArrayList;

class MealArrayListType extends p7.a_2<ArrayList<ArrayList<KeyedValue>>> {}
