-- The bundled read-only database. DatabaseHelper runs this on first open; a statement ends with a line ending in ";".
-- EXERCISE: IMAGE is the numeric id of the thumbnail (Thumbs/<IMAGE>.jpg) and video (raw vid<IMAGE>); ids above 770 are gym footage.
-- MIRROR, PREMIUM and TIMEONLY are 'TRUE'/'FALSE'; TYPE is '0' exercise, '1' dynamic warm-up stretch, '2' static cool-down stretch.
CREATE TABLE EXERCISE (NAME TEXT, IMAGE TEXT, EQUIPMENT TEXT, EXTRA_EQUIPMENT TEXT, MUSCLE_GROUP TEXT, MIRROR TEXT, PREMIUM TEXT, TIMEONLY TEXT, TYPE TEXT);
INSERT INTO EXERCISE VALUES
('Push Up', '1', 'Bodyweight', NULL, 'Chest', 'FALSE', 'FALSE', 'FALSE', '0'),
('Wide Push Up', '2', 'Bodyweight', NULL, 'Chest', 'FALSE', 'FALSE', 'FALSE', '0'),
('Decline Push Up', '3', 'Bodyweight', NULL, 'Chest', 'FALSE', 'FALSE', 'FALSE', '0'),
('Spiderman Push Up', '4', 'Bodyweight', NULL, 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Dumbbell Floor Press', '5', 'Dumbbell', NULL, 'Chest', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Bench Press', '6', 'Dumbbell', 'Flat Bench', 'Chest', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Chest Fly', '7', 'Dumbbell', 'Flat Bench', 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Incline Dumbbell Press', '8', 'Dumbbell', 'Incline Bench', 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Band Chest Press', '9', 'Resistance Band', NULL, 'Chest', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Floor Press', '10', 'Kettlebell', NULL, 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Medicine Ball Push Up', '11', 'Medicine Ball', NULL, 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Barbell Bench Press', '771', 'Barbell', 'Flat Bench', 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Cable Crossover', '772', 'Cable', NULL, 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Machine Chest Press', '773', 'Machine', NULL, 'Chest', 'FALSE', 'FALSE', 'FALSE', '0'),
('Chest Dip', '12', 'Bodyweight', 'Dip Attachment', 'Chest', 'FALSE', 'TRUE', 'FALSE', '0'),
('Superman', '13', 'Bodyweight', NULL, 'Back', 'FALSE', 'FALSE', 'FALSE', '0'),
('Reverse Snow Angel', '14', 'Bodyweight', NULL, 'Back', 'FALSE', 'FALSE', 'FALSE', '0'),
('Bird Dog', '15', 'Bodyweight', NULL, 'Back', 'TRUE', 'FALSE', 'FALSE', '0'),
('Pull Up', '16', 'Bodyweight', 'Pull Up Bar', 'Back', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Bent Over Row', '17', 'Dumbbell', NULL, 'Back', 'FALSE', 'FALSE', 'FALSE', '0'),
('Single Arm Dumbbell Row', '18', 'Dumbbell', NULL, 'Back', 'TRUE', 'FALSE', 'FALSE', '0'),
('Dumbbell Pullover', '19', 'Dumbbell', 'Flat Bench', 'Back', 'FALSE', 'TRUE', 'FALSE', '0'),
('Band Row', '20', 'Resistance Band', NULL, 'Back', 'FALSE', 'FALSE', 'FALSE', '0'),
('Band Pull Apart', '21', 'Resistance Band', NULL, 'Back', 'FALSE', 'TRUE', 'FALSE', '0'),
('Kettlebell Row', '22', 'Kettlebell', NULL, 'Back', 'TRUE', 'TRUE', 'FALSE', '0'),
('Barbell Bent Over Row', '774', 'Barbell', NULL, 'Back', 'FALSE', 'TRUE', 'FALSE', '0'),
('Lat Pulldown', '775', 'Cable', NULL, 'Back', 'FALSE', 'TRUE', 'FALSE', '0'),
('Seated Cable Row', '776', 'Cable', NULL, 'Back', 'FALSE', 'FALSE', 'FALSE', '0'),
('Machine Row', '777', 'Machine', NULL, 'Back', 'FALSE', 'TRUE', 'FALSE', '0'),
('Prone Y Raise', '23', 'Bodyweight', NULL, 'Traps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Scapula Push Up', '24', 'Bodyweight', NULL, 'Traps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Prone W Raise', '25', 'Bodyweight', NULL, 'Traps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Dumbbell Shrug', '26', 'Dumbbell', NULL, 'Traps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Upright Row', '27', 'Dumbbell', NULL, 'Traps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Band Shrug', '28', 'Resistance Band', NULL, 'Traps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Shrug', '29', 'Kettlebell', NULL, 'Traps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Barbell Shrug', '778', 'Barbell', NULL, 'Traps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Cable Face Pull', '779', 'Cable', NULL, 'Traps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Machine Shrug', '780', 'Machine', NULL, 'Traps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Pike Push Up', '30', 'Bodyweight', NULL, 'Shoulders', 'FALSE', 'FALSE', 'FALSE', '0'),
('Arm Circles', '31', 'Bodyweight', NULL, 'Shoulders', 'FALSE', 'FALSE', 'TRUE', '0'),
('Plank Shoulder Tap', '32', 'Bodyweight', NULL, 'Shoulders', 'FALSE', 'TRUE', 'FALSE', '0'),
('Dumbbell Shoulder Press', '33', 'Dumbbell', NULL, 'Shoulders', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Lateral Raise', '34', 'Dumbbell', NULL, 'Shoulders', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Front Raise', '35', 'Dumbbell', NULL, 'Shoulders', 'FALSE', 'TRUE', 'FALSE', '0'),
('Arnold Press', '36', 'Dumbbell', NULL, 'Shoulders', 'FALSE', 'TRUE', 'FALSE', '0'),
('Band Lateral Raise', '37', 'Resistance Band', NULL, 'Shoulders', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Press', '38', 'Kettlebell', NULL, 'Shoulders', 'TRUE', 'TRUE', 'FALSE', '0'),
('Barbell Overhead Press', '781', 'Barbell', NULL, 'Shoulders', 'FALSE', 'TRUE', 'FALSE', '0'),
('Cable Lateral Raise', '782', 'Cable', NULL, 'Shoulders', 'TRUE', 'TRUE', 'FALSE', '0'),
('Machine Shoulder Press', '783', 'Machine', NULL, 'Shoulders', 'FALSE', 'FALSE', 'FALSE', '0'),
('Diamond Push Up', '39', 'Bodyweight', NULL, 'Triceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Close Grip Push Up', '40', 'Bodyweight', NULL, 'Triceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Bench Dip', '41', 'Bodyweight', 'Flat Bench', 'Triceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Parallel Bar Dip', '42', 'Bodyweight', 'Dip Attachment', 'Triceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Dumbbell Overhead Extension', '43', 'Dumbbell', NULL, 'Triceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Kickback', '44', 'Dumbbell', NULL, 'Triceps', 'TRUE', 'FALSE', 'FALSE', '0'),
('Dumbbell Skull Crusher', '45', 'Dumbbell', 'Flat Bench', 'Triceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Band Pushdown', '46', 'Resistance Band', NULL, 'Triceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Overhead Extension', '47', 'Kettlebell', NULL, 'Triceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Close Grip Barbell Press', '784', 'Barbell', 'Flat Bench', 'Triceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Cable Pushdown', '785', 'Cable', NULL, 'Triceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Machine Dip', '786', 'Machine', NULL, 'Triceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Chin Up', '48', 'Bodyweight', 'Pull Up Bar', 'Biceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Doorway Curl', '49', 'Bodyweight', NULL, 'Biceps', 'TRUE', 'FALSE', 'FALSE', '0'),
('Isometric Towel Curl', '50', 'Bodyweight', NULL, 'Biceps', 'TRUE', 'FALSE', 'TRUE', '0'),
('Dumbbell Curl', '51', 'Dumbbell', NULL, 'Biceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Hammer Curl', '52', 'Dumbbell', NULL, 'Biceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Concentration Curl', '53', 'Dumbbell', NULL, 'Biceps', 'TRUE', 'TRUE', 'FALSE', '0'),
('Band Curl', '54', 'Resistance Band', NULL, 'Biceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Curl', '55', 'Kettlebell', NULL, 'Biceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Barbell Curl', '787', 'Barbell', NULL, 'Biceps', 'FALSE', 'FALSE', 'FALSE', '0'),
('Cable Curl', '788', 'Cable', NULL, 'Biceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Machine Preacher Curl', '789', 'Machine', NULL, 'Biceps', 'FALSE', 'TRUE', 'FALSE', '0'),
('Wrist Circles', '56', 'Bodyweight', NULL, 'Forearms', 'FALSE', 'FALSE', 'TRUE', '0'),
('Fist Squeeze', '57', 'Bodyweight', NULL, 'Forearms', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dead Hang', '58', 'Bodyweight', 'Pull Up Bar', 'Forearms', 'FALSE', 'FALSE', 'TRUE', '0'),
('Dumbbell Wrist Curl', '59', 'Dumbbell', NULL, 'Forearms', 'FALSE', 'FALSE', 'FALSE', '0'),
('Reverse Dumbbell Wrist Curl', '60', 'Dumbbell', NULL, 'Forearms', 'FALSE', 'FALSE', 'FALSE', '0'),
('Farmer''s Walk', '61', 'Dumbbell', NULL, 'Forearms', 'FALSE', 'TRUE', 'TRUE', '0'),
('Band Wrist Extension', '62', 'Resistance Band', NULL, 'Forearms', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Bottoms Up Hold', '63', 'Kettlebell', NULL, 'Forearms', 'TRUE', 'TRUE', 'TRUE', '0'),
('Barbell Reverse Curl', '790', 'Barbell', NULL, 'Forearms', 'FALSE', 'TRUE', 'FALSE', '0'),
('Cable Wrist Curl', '791', 'Cable', NULL, 'Forearms', 'FALSE', 'TRUE', 'FALSE', '0'),
('Bodyweight Squat', '64', 'Bodyweight', NULL, 'Legs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Reverse Lunge', '65', 'Bodyweight', NULL, 'Legs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Wall Sit', '66', 'Bodyweight', NULL, 'Legs', 'FALSE', 'FALSE', 'TRUE', '0'),
('Side Lunge', '67', 'Bodyweight', NULL, 'Legs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Bulgarian Split Squat', '68', 'Bodyweight', 'Flat Bench', 'Legs', 'TRUE', 'TRUE', 'FALSE', '0'),
('Dumbbell Goblet Squat', '69', 'Dumbbell', NULL, 'Legs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Lunge', '70', 'Dumbbell', NULL, 'Legs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Dumbbell Romanian Deadlift', '71', 'Dumbbell', NULL, 'Legs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Band Squat', '72', 'Resistance Band', NULL, 'Legs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Goblet Squat', '73', 'Kettlebell', NULL, 'Legs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Barbell Back Squat', '792', 'Barbell', NULL, 'Legs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Leg Press', '793', 'Machine', NULL, 'Legs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Leg Extension', '794', 'Machine', NULL, 'Legs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Calf Raise', '74', 'Bodyweight', NULL, 'Calves', 'FALSE', 'FALSE', 'FALSE', '0'),
('Single Leg Calf Raise', '75', 'Bodyweight', NULL, 'Calves', 'TRUE', 'FALSE', 'FALSE', '0'),
('Pogo Hops', '76', 'Bodyweight', NULL, 'Calves', 'FALSE', 'TRUE', 'TRUE', '0'),
('Dumbbell Calf Raise', '77', 'Dumbbell', NULL, 'Calves', 'FALSE', 'FALSE', 'FALSE', '0'),
('Band Calf Press', '78', 'Resistance Band', NULL, 'Calves', 'FALSE', 'FALSE', 'FALSE', '0'),
('Kettlebell Calf Raise', '79', 'Kettlebell', NULL, 'Calves', 'FALSE', 'TRUE', 'FALSE', '0'),
('Barbell Calf Raise', '795', 'Barbell', NULL, 'Calves', 'FALSE', 'TRUE', 'FALSE', '0'),
('Seated Calf Raise', '796', 'Machine', NULL, 'Calves', 'FALSE', 'TRUE', 'FALSE', '0'),
('Glute Bridge', '80', 'Bodyweight', NULL, 'Glutes/Hips', 'FALSE', 'FALSE', 'FALSE', '0'),
('Single Leg Glute Bridge', '81', 'Bodyweight', NULL, 'Glutes/Hips', 'TRUE', 'FALSE', 'FALSE', '0'),
('Donkey Kick', '82', 'Bodyweight', NULL, 'Glutes/Hips', 'TRUE', 'FALSE', 'FALSE', '0'),
('Fire Hydrant', '83', 'Bodyweight', NULL, 'Glutes/Hips', 'TRUE', 'TRUE', 'FALSE', '0'),
('Clamshell', '84', 'Bodyweight', NULL, 'Glutes/Hips', 'TRUE', 'FALSE', 'FALSE', '0'),
('Hip Thrust', '85', 'Bodyweight', 'Flat Bench', 'Glutes/Hips', 'FALSE', 'TRUE', 'FALSE', '0'),
('Dumbbell Hip Thrust', '86', 'Dumbbell', 'Flat Bench', 'Glutes/Hips', 'FALSE', 'TRUE', 'FALSE', '0'),
('Band Lateral Walk', '87', 'Resistance Band', NULL, 'Glutes/Hips', 'FALSE', 'FALSE', 'TRUE', '0'),
('Kettlebell Deadlift', '88', 'Kettlebell', NULL, 'Glutes/Hips', 'FALSE', 'FALSE', 'FALSE', '0'),
('Cable Pull Through', '797', 'Cable', NULL, 'Glutes/Hips', 'FALSE', 'TRUE', 'FALSE', '0'),
('Lying Leg Raise', '89', 'Bodyweight', NULL, 'Lower Abs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Reverse Crunch', '90', 'Bodyweight', NULL, 'Lower Abs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Flutter Kicks', '91', 'Bodyweight', NULL, 'Lower Abs', 'FALSE', 'FALSE', 'TRUE', '0'),
('Scissor Kicks', '92', 'Bodyweight', NULL, 'Lower Abs', 'FALSE', 'TRUE', 'TRUE', '0'),
('Hanging Knee Raise', '93', 'Bodyweight', 'Pull Up Bar', 'Lower Abs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Dumbbell Leg Raise', '94', 'Dumbbell', NULL, 'Lower Abs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Crunch', '95', 'Bodyweight', NULL, 'Middle Abs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Plank', '96', 'Bodyweight', NULL, 'Middle Abs', 'FALSE', 'FALSE', 'TRUE', '0'),
('Dead Bug', '97', 'Bodyweight', NULL, 'Middle Abs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Hollow Hold', '98', 'Bodyweight', NULL, 'Middle Abs', 'FALSE', 'TRUE', 'TRUE', '0'),
('Medicine Ball Crunch', '99', 'Medicine Ball', NULL, 'Middle Abs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Cable Crunch', '798', 'Cable', NULL, 'Middle Abs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Sit Up', '100', 'Bodyweight', NULL, 'Upper Abs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Toe Touch Crunch', '101', 'Bodyweight', NULL, 'Upper Abs', 'FALSE', 'FALSE', 'FALSE', '0'),
('Butterfly Sit Up', '102', 'Bodyweight', NULL, 'Upper Abs', 'FALSE', 'FALSE', 'FALSE', '0'),
('V Up', '103', 'Bodyweight', NULL, 'Upper Abs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Jackknife', '104', 'Bodyweight', NULL, 'Upper Abs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Dumbbell Sit Up', '105', 'Dumbbell', NULL, 'Upper Abs', 'FALSE', 'TRUE', 'FALSE', '0'),
('Russian Twist', '106', 'Bodyweight', NULL, 'Obliques', 'FALSE', 'FALSE', 'FALSE', '0'),
('Side Plank', '107', 'Bodyweight', NULL, 'Obliques', 'TRUE', 'FALSE', 'TRUE', '0'),
('Bicycle Crunch', '108', 'Bodyweight', NULL, 'Obliques', 'FALSE', 'FALSE', 'FALSE', '0'),
('Heel Touch', '109', 'Bodyweight', NULL, 'Obliques', 'FALSE', 'FALSE', 'FALSE', '0'),
('Side Plank Hip Dip', '110', 'Bodyweight', NULL, 'Obliques', 'TRUE', 'TRUE', 'FALSE', '0'),
('Dumbbell Side Bend', '111', 'Dumbbell', NULL, 'Obliques', 'TRUE', 'FALSE', 'FALSE', '0'),
('Medicine Ball Russian Twist', '112', 'Medicine Ball', NULL, 'Obliques', 'FALSE', 'TRUE', 'FALSE', '0'),
('Cable Woodchopper', '799', 'Cable', NULL, 'Obliques', 'TRUE', 'TRUE', 'FALSE', '0'),
('Jumping Jacks', '113', 'Bodyweight', NULL, 'Cardio', 'FALSE', 'FALSE', 'TRUE', '0'),
('High Knees', '114', 'Bodyweight', NULL, 'Cardio', 'FALSE', 'FALSE', 'TRUE', '0'),
('Mountain Climbers', '115', 'Bodyweight', NULL, 'Cardio', 'FALSE', 'FALSE', 'TRUE', '0'),
('Burpee', '116', 'Bodyweight', NULL, 'Cardio', 'FALSE', 'FALSE', 'FALSE', '0'),
('Squat Jump', '117', 'Bodyweight', NULL, 'Cardio', 'FALSE', 'FALSE', 'FALSE', '0'),
('Skater Jumps', '118', 'Bodyweight', NULL, 'Cardio', 'FALSE', 'TRUE', 'TRUE', '0'),
('Butt Kicks', '119', 'Bodyweight', NULL, 'Cardio', 'FALSE', 'FALSE', 'TRUE', '0'),
('Kettlebell Swing', '120', 'Kettlebell', NULL, 'Cardio', 'FALSE', 'TRUE', 'FALSE', '0'),
('Medicine Ball Slam', '121', 'Medicine Ball', NULL, 'Cardio', 'FALSE', 'TRUE', 'FALSE', '0'),
('Arm Swings', '122', 'Bodyweight', NULL, 'Upper Body', 'FALSE', 'FALSE', 'TRUE', '1'),
('Shoulder Rolls', '123', 'Bodyweight', NULL, 'Upper Body', 'FALSE', 'FALSE', 'TRUE', '1'),
('Torso Twists', '124', 'Bodyweight', NULL, 'Upper Body', 'FALSE', 'FALSE', 'TRUE', '1'),
('Cross Body Arm Swing', '125', 'Bodyweight', NULL, 'Upper Body', 'FALSE', 'TRUE', 'TRUE', '1'),
('Leg Swings', '126', 'Bodyweight', NULL, 'Lower Body', 'TRUE', 'FALSE', 'TRUE', '1'),
('Walking Knee Hugs', '127', 'Bodyweight', NULL, 'Lower Body', 'FALSE', 'FALSE', 'TRUE', '1'),
('Hip Circles', '128', 'Bodyweight', NULL, 'Lower Body', 'FALSE', 'FALSE', 'TRUE', '1'),
('Inchworm', '129', 'Bodyweight', NULL, 'Lower Body', 'FALSE', 'TRUE', 'TRUE', '1'),
('March in Place', '130', 'Bodyweight', NULL, 'Low Impact Cardio', 'FALSE', 'FALSE', 'TRUE', '1'),
('Step Jacks', '131', 'Bodyweight', NULL, 'Low Impact Cardio', 'FALSE', 'FALSE', 'TRUE', '1'),
('Standing Knee Raise', '132', 'Bodyweight', NULL, 'Low Impact Cardio', 'FALSE', 'FALSE', 'TRUE', '1'),
('Side Steps', '133', 'Bodyweight', NULL, 'Low Impact Cardio', 'FALSE', 'TRUE', 'TRUE', '1'),
('Doorway Chest Stretch', '134', 'Bodyweight', NULL, 'Upper Body', 'FALSE', 'FALSE', 'TRUE', '2'),
('Triceps Stretch', '135', 'Bodyweight', NULL, 'Upper Body', 'TRUE', 'FALSE', 'TRUE', '2'),
('Cross Body Shoulder Stretch', '136', 'Bodyweight', NULL, 'Upper Body', 'TRUE', 'FALSE', 'TRUE', '2'),
('Child''s Pose', '137', 'Bodyweight', NULL, 'Upper Body', 'FALSE', 'TRUE', 'TRUE', '2'),
('Standing Quad Stretch', '138', 'Bodyweight', NULL, 'Lower Body', 'TRUE', 'FALSE', 'TRUE', '2'),
('Seated Hamstring Stretch', '139', 'Bodyweight', NULL, 'Lower Body', 'FALSE', 'FALSE', 'TRUE', '2'),
('Figure Four Stretch', '140', 'Bodyweight', NULL, 'Lower Body', 'TRUE', 'FALSE', 'TRUE', '2'),
('Calf Wall Stretch', '141', 'Bodyweight', NULL, 'Lower Body', 'TRUE', 'TRUE', 'TRUE', '2');
-- MEALS: CARBS, PROTEINS and FATS in grams x 1000; TYPE 0 breakfast, 1 lunch and dinner, 2 snacks; image MealThumbs/<IMAGE>.jpg.
CREATE TABLE MEALS (ID INTEGER PRIMARY KEY, NAME TEXT, IMAGE TEXT, CARBS INTEGER, PROTEINS INTEGER, FATS INTEGER, CALORIES INTEGER, TYPE INTEGER, PREP_TIME INTEGER, COOKING_TIME INTEGER, SERVINGS INTEGER, SERVING_UNIT TEXT, INGREDIENTS TEXT, DIRECTIONS TEXT, SOURCE TEXT);
INSERT INTO MEALS VALUES
(1, 'Overnight Oats with Berries', 'overnight_oats', 55000, 15000, 9000, 361, 0, 10, 0, 1, '1 jar', '1/2 cup rolled oats
1/2 cup milk
1/4 cup Greek yogurt
1/2 cup mixed berries
1 tsp honey', 'Stir the oats, milk and yogurt together in a jar.
Top with the berries and honey.
Cover and chill overnight.', 'House recipe'),
(2, 'Veggie Egg Scramble', 'egg_scramble', 8000, 20000, 15000, 247, 0, 5, 8, 1, '1 plate', '3 eggs
1/2 bell pepper, diced
1 handful spinach
1 tsp olive oil
Salt and pepper', 'Warm the oil in a pan and soften the pepper.
Add the spinach until it wilts.
Pour in the beaten eggs and stir until set.', 'House recipe'),
(3, 'Greek Yogurt Parfait', 'yogurt_parfait', 40000, 22000, 6000, 302, 0, 5, 0, 1, '1 glass', '1 cup Greek yogurt
1/3 cup granola
1/2 cup strawberries
1 tsp honey', 'Layer the yogurt, granola and strawberries in a glass.
Drizzle with honey.', 'House recipe'),
(4, 'Peanut Butter Banana Toast', 'pb_banana_toast', 45000, 12000, 16000, 372, 0, 5, 2, 1, '2 slices', '2 slices whole grain bread
1 tbsp peanut butter
1 banana, sliced
Pinch of cinnamon', 'Toast the bread.
Spread with peanut butter.
Top with banana and cinnamon.', 'House recipe'),
(5, 'Spinach Feta Omelette', 'feta_omelette', 4000, 22000, 18000, 266, 0, 5, 6, 1, '1 omelette', '3 eggs
1 handful spinach
2 tbsp crumbled feta
1 tsp butter', 'Melt the butter in a pan.
Pour in the beaten eggs and cook until almost set.
Add spinach and feta, fold and serve.', 'House recipe'),
(6, 'Protein Pancakes', 'protein_pancakes', 38000, 26000, 7000, 319, 0, 5, 10, 2, '3 pancakes', '1/2 cup oat flour
1 scoop protein powder
1 egg
1/2 cup milk
1 tsp baking powder', 'Whisk everything into a smooth batter.
Cook small rounds in a hot pan, two minutes a side.', 'House recipe'),
(7, 'Grilled Chicken Quinoa Bowl', 'chicken_quinoa_bowl', 50000, 40000, 12000, 468, 1, 10, 20, 1, '1 bowl', '150 g chicken breast
3/4 cup cooked quinoa
1 cup roasted vegetables
1 tbsp lemon dressing', 'Grill the chicken and slice it.
Fill a bowl with quinoa and vegetables.
Top with chicken and dressing.', 'House recipe'),
(8, 'Turkey Avocado Wrap', 'turkey_wrap', 35000, 30000, 16000, 404, 1, 10, 0, 1, '1 wrap', '1 whole wheat tortilla
100 g sliced turkey
1/4 avocado
Lettuce and tomato', 'Lay the fillings on the tortilla.
Roll it up tightly and cut in half.', 'House recipe'),
(9, 'Salmon with Sweet Potato', 'salmon_sweet_potato', 38000, 34000, 18000, 450, 1, 10, 25, 1, '1 plate', '150 g salmon fillet
1 medium sweet potato
1 cup green beans
1 tsp olive oil', 'Roast the sweet potato wedges for 25 minutes.
Bake the salmon for the last 12 minutes.
Steam the green beans and serve together.', 'House recipe'),
(10, 'Beef and Broccoli Stir Fry', 'beef_broccoli', 30000, 35000, 15000, 395, 1, 15, 10, 2, '1 bowl', '300 g lean beef strips
2 cups broccoli
1 cup cooked rice
2 tbsp soy sauce
1 tsp sesame oil', 'Sear the beef in a hot pan and set aside.
Stir fry the broccoli, then return the beef.
Add soy sauce and serve over rice.', 'House recipe'),
(11, 'Lentil Vegetable Soup', 'lentil_soup', 45000, 18000, 5000, 297, 1, 10, 30, 4, '1 bowl', '1 cup dried lentils
1 carrot
1 celery stalk
1 onion
4 cups vegetable stock', 'Chop the vegetables and soften them in a pot.
Add lentils and stock.
Simmer for 30 minutes.', 'House recipe'),
(12, 'Tuna Pasta Salad', 'tuna_pasta', 48000, 28000, 10000, 394, 1, 10, 10, 2, '1 bowl', '1 cup cooked pasta
1 can tuna
1/2 cup sweetcorn
2 tbsp light mayonnaise', 'Cook and cool the pasta.
Mix in the tuna, corn and mayonnaise.', 'House recipe'),
(13, 'Chickpea Curry with Rice', 'chickpea_curry', 70000, 16000, 12000, 452, 1, 10, 20, 3, '1 plate', '1 can chickpeas
1 can chopped tomatoes
1 onion
2 tsp curry powder
1 cup cooked rice', 'Soften the onion with the curry powder.
Add tomatoes and chickpeas and simmer 15 minutes.
Serve over rice.', 'House recipe'),
(14, 'Shrimp Tacos', 'shrimp_tacos', 36000, 26000, 11000, 347, 1, 10, 5, 2, '2 tacos', '200 g shrimp
4 small corn tortillas
1 cup shredded cabbage
2 tbsp salsa', 'Cook the shrimp in a hot pan for a few minutes.
Warm the tortillas.
Fill with cabbage, shrimp and salsa.', 'House recipe'),
(15, 'Apple with Almond Butter', 'apple_almond_butter', 25000, 4000, 9000, 197, 2, 2, 0, 1, '1 apple', '1 apple
1 tbsp almond butter', 'Slice the apple.
Dip in almond butter.', 'House recipe'),
(16, 'Cottage Cheese and Pineapple', 'cottage_pineapple', 18000, 14000, 2000, 146, 2, 2, 0, 1, '1 cup', '1/2 cup cottage cheese
1/2 cup pineapple chunks', 'Top the cottage cheese with pineapple.', 'House recipe'),
(17, 'Hummus and Carrots', 'hummus_carrots', 20000, 6000, 8000, 176, 2, 5, 0, 1, '1 plate', '1/4 cup hummus
2 carrots', 'Cut the carrots into sticks.
Serve with hummus.', 'House recipe'),
(18, 'Trail Mix', 'trail_mix', 22000, 6000, 14000, 238, 2, 2, 0, 1, '1/4 cup', '1 tbsp almonds
1 tbsp cashews
1 tbsp raisins
1 tbsp dark chocolate chips', 'Mix everything in a small bag.', 'House recipe'),
(19, 'Protein Shake', 'protein_shake', 10000, 25000, 3000, 167, 2, 2, 0, 1, '1 shake', '1 scoop protein powder
1 cup milk
Ice', 'Blend until smooth.', 'House recipe');
-- PROGRAMS: TYPE 1 daily (rows in PROGRAM_WORKOUTS), 2 daily from JSON and 3 weekly (JSON in Programs/<IMAGE>.json); DURATION in days, or weeks for weekly.
CREATE TABLE PROGRAMS (ID INTEGER PRIMARY KEY, NAME TEXT, IMAGE TEXT, EQUIPMENTS TEXT, EXTRA_EQUIPMENTS TEXT, TYPE INTEGER, DURATION INTEGER, GOAL TEXT);
INSERT INTO PROGRAMS VALUES
(1, 'Bodyweight Kickstart', 'P1', 'Bodyweight', '', 1, 30, 'Thirty short days to learn the basic moves: full body, strength, and core and cardio in turn.'),
(2, 'Dumbbell Basics', 'P2', 'Dumbbell', '', 2, 30, 'Thirty days of upper, lower and full-body workouts in turn with one pair of dumbbells.'),
(3, 'Home Strength Plan', 'WP16', 'Bodyweight', '', 3, 2, 'Two weeks of three workouts a week, no equipment needed.'),
(4, 'Gym Split', 'P4', 'Gym', '', 3, 1, 'A push, pull and legs week on gym machines and barbells.');
-- PROGRAM_WORKOUTS: the days of daily programs, with the columns of a saved workout (TYPE 0 timed, 1 sets and reps).
CREATE TABLE PROGRAM_WORKOUTS (ID INTEGER PRIMARY KEY, NAME TEXT, IMAGE TEXT, WORKOUT_LENGTH TEXT, MUSCLE_GROUPS TEXT, TYPE INTEGER, WORKOUT_TYPES_ARRAY TEXT, EXERCISES_PER_MUSCLE_GROUP INTEGER, SETS_REPS_ARRAY TEXT, ACTIVE_TIME TEXT, REST_TIME TEXT, EQUIPMENTS TEXT, EXTRA_EQUIPMENTS TEXT, DISPLAY_ARRAY TEXT, SHOW_HEADERS INTEGER, COMPOUND_FLAG_ARRAY TEXT, PROGRAM_ID INTEGER, SEQUENCE_ID INTEGER);
INSERT INTO PROGRAM_WORKOUTS (NAME, IMAGE, WORKOUT_LENGTH, MUSCLE_GROUPS, TYPE, WORKOUT_TYPES_ARRAY, EXERCISES_PER_MUSCLE_GROUP, SETS_REPS_ARRAY, ACTIVE_TIME, REST_TIME, EQUIPMENTS, EXTRA_EQUIPMENTS, DISPLAY_ARRAY, SHOW_HEADERS, COMPOUND_FLAG_ARRAY, PROGRAM_ID, SEQUENCE_ID) VALUES
('Day 1: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 1),
('Day 2: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 2),
('Day 3: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 3),
('Day 4: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 4),
('Day 5: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 5),
('Day 6: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 6),
('Day 7: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 7),
('Day 8: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 8),
('Day 9: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 9),
('Day 10: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 10),
('Day 11: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 11),
('Day 12: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 12),
('Day 13: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 13),
('Day 14: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 14),
('Day 15: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 15),
('Day 16: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 16),
('Day 17: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 17),
('Day 18: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 18),
('Day 19: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 19),
('Day 20: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 20),
('Day 21: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 21),
('Day 22: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 22),
('Day 23: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 23),
('Day 24: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 24),
('Day 25: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 25),
('Day 26: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 26),
('Day 27: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 27),
('Day 28: Full Body', 'P1_1', '9', '["Chest", "Legs", "Middle Abs"]', 0, '', 0, '', '40', '20', '["Bodyweight"]', '[]', '[["1", "2", "3"], ["64", "65", "66"], ["95", "96", "97"]]', 1, '', 1, 28),
('Day 29: Strength', 'P1_2', '20', '["Back", "Triceps", "Glutes/Hips"]', 1, '[{"name": "Hypertrophy", "sets": 3, "restTimeInSeconds": 60, "repsSet": [8, 10, 12]}]', 2, '[[{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 10, "restTimeInSeconds": 60, "type": 0}], [{"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}, {"sets": 3, "reps": 12, "restTimeInSeconds": 60, "type": 0}]]', '0', '0', '["Bodyweight"]', '[]', '[["13", "14"], ["39", "40"], ["80", "82"]]', 1, '[[0, 0], [0, 0], [0, 0]]', 1, 29),
('Day 30: Core and Cardio', 'P1_3', '6', '["Obliques", "Cardio"]', 0, '', 0, '', '30', '15', '["Bodyweight"]', '[]', '[["106", "107", "108", "109"], ["113", "114", "115", "119"]]', 1, '', 1, 30);
