-- Sample content database (English only, language "other"); the build makes
-- assets/data/sqlite_other_v3.zip holding sqlite_other_v3.db from this file.
-- Levels run 1..n without a gap; times of lesson lines are in ms.
CREATE TABLE topic (id INTEGER PRIMARY KEY, en TEXT NOT NULL, local TEXT, level INTEGER, weight INTEGER,
  character INTEGER, gender_default INTEGER, color_android TEXT NOT NULL);
CREATE TABLE lesson (id INTEGER PRIMARY KEY, topic_id INTEGER, weight INTEGER, en TEXT NOT NULL, local TEXT,
  description TEXT NOT NULL, description_local TEXT, file_audio TEXT NOT NULL);
CREATE TABLE word_new (id INTEGER PRIMARY KEY, topic_id INTEGER, lesson_id INTEGER, level INTEGER,
  en TEXT NOT NULL, local TEXT NOT NULL);
CREATE TABLE lesson_detail (id INTEGER PRIMARY KEY, parent INTEGER, en TEXT NOT NULL, local TEXT,
  person TEXT NOT NULL, time_start TEXT, time_end TEXT, gender INTEGER);

INSERT INTO topic VALUES
  (1, 'Greetings', 'Greetings', 1, 20, 1, 0, '3F51B5'),
  (2, 'Family', 'Family', 1, 10, 2, 1, 'E91E63'),
  (3, 'Food', 'Food', 2, 10, 3, 0, 'FF9800'),
  (4, 'Travel', 'Travel', 3, 20, 1, 1, '009688'),
  (5, 'Work', 'Work', 3, 10, 2, 0, '795548');

INSERT INTO lesson VALUES
  (101, 1, 20, 'Saying hello', 'Saying hello', 'Hello and goodbye', 'Hello and goodbye', 'lesson_101.mp3'),
  (102, 1, 10, 'Introductions', 'Introductions', 'Say who you are', 'Say who you are', 'lesson_102.mp3'),
  (201, 2, 10, 'My family', 'My family', 'Parents and children', 'Parents and children', 'lesson_201.mp3'),
  (301, 3, 10, 'At the cafe', 'At the cafe', 'Order a drink', 'Order a drink', 'lesson_301.mp3'),
  (401, 4, 10, 'At the airport', 'At the airport', 'Check in for a flight', 'Check in for a flight', 'lesson_401.mp3'),
  (501, 5, 10, 'At the office', 'At the office', 'Meet your colleagues', 'Meet your colleagues', 'lesson_501.mp3');

INSERT INTO word_new VALUES
  (1001, 1, 101, 1, 'hello', 'hello'), (1002, 1, 101, 1, 'goodbye', 'goodbye'), (1003, 1, 102, 1, 'name', 'name'),
  (2001, 2, 201, 1, 'mother', 'mother'), (2002, 2, 201, 1, 'father', 'father'),
  (3001, 3, 301, 2, 'coffee', 'coffee'), (3002, 3, 301, 2, 'tea', 'tea'),
  (4001, 4, 401, 3, 'ticket', 'ticket'), (4002, 4, 401, 3, 'passport', 'passport'),
  (5001, 5, 501, 3, 'desk', 'desk'), (5002, 5, 501, 3, 'meeting', 'meeting');

INSERT INTO lesson_detail VALUES
  (1, 101, 'Saying hello', 'Saying hello', 'Title', '1000', '1800', 1),
  (2, 101, 'Hello, how are you?', 'Hello, how are you?', 'Anna', '2000', '3800', 1),
  (3, 101, 'I am fine, thank you.', 'I am fine, thank you.', 'Tom', '3900', '5600', 0),
  (4, 101, 'Goodbye!', 'Goodbye!', 'Anna', '5700', '6500', 1),
  (5, 102, 'My name is Tom.', 'My name is Tom.', 'Tom', '0', '1500', 0),
  (6, 201, 'This is my mother.', 'This is my mother.', 'Anna', '0', '1700', 1),
  (7, 301, 'A coffee, please.', 'A coffee, please.', 'Tom', '0', '1400', 0),
  (8, 401, 'Here is my passport.', 'Here is my passport.', 'Anna', '0', '1600', 1),
  (9, 501, 'The meeting starts at nine.', 'The meeting starts at nine.', 'Tom', '0', '2000', 0);
