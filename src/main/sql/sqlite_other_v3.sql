-- Sample content database (English only, language "other"); the build makes
-- assets/data/sqlite_other_v3.zip holding sqlite_other_v3.db from this file.
-- Levels run 1..n without a gap; times of lesson lines are in ms. A lesson's audio opens with a
-- second of lead-in, then its two opening lines (title, description), then the dialogue of two speakers.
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
  (2, 101, 'Hello and goodbye', 'Hello and goodbye', 'Title', '2000', '3400', 1),
  (3, 101, 'Hello, how are you?', 'Hello, how are you?', 'Anna', '3600', '5400', 1),
  (4, 101, 'I am fine, thank you.', 'I am fine, thank you.', 'Tom', '5500', '7200', 0),
  (5, 101, 'Goodbye!', 'Goodbye!', 'Anna', '7300', '8100', 1),
  (6, 102, 'Introductions', 'Introductions', 'Title', '1000', '1900', 1),
  (7, 102, 'Say who you are', 'Say who you are', 'Title', '2100', '3300', 1),
  (8, 102, 'My name is Tom.', 'My name is Tom.', 'Tom', '3500', '5000', 0),
  (9, 102, 'Nice to meet you, Tom.', 'Nice to meet you, Tom.', 'Anna', '5200', '6900', 1),
  (10, 201, 'My family', 'My family', 'Title', '1000', '1800', 1),
  (11, 201, 'Parents and children', 'Parents and children', 'Title', '2000', '3500', 1),
  (12, 201, 'This is my mother.', 'This is my mother.', 'Anna', '3700', '5400', 1),
  (13, 201, 'And this is my father.', 'And this is my father.', 'Tom', '5600', '7400', 0),
  (14, 301, 'At the cafe', 'At the cafe', 'Title', '1000', '1800', 1),
  (15, 301, 'Order a drink', 'Order a drink', 'Title', '2000', '3200', 1),
  (16, 301, 'A coffee, please.', 'A coffee, please.', 'Tom', '3400', '4800', 0),
  (17, 301, 'And a tea for me.', 'And a tea for me.', 'Anna', '5000', '6500', 1),
  (18, 401, 'At the airport', 'At the airport', 'Title', '1000', '1900', 1),
  (19, 401, 'Check in for a flight', 'Check in for a flight', 'Title', '2100', '3600', 1),
  (20, 401, 'Here is my passport.', 'Here is my passport.', 'Anna', '3800', '5400', 1),
  (21, 401, 'Thank you. Here is your ticket.', 'Thank you. Here is your ticket.', 'Tom', '5600', '7600', 0),
  (22, 501, 'At the office', 'At the office', 'Title', '1000', '1800', 1),
  (23, 501, 'Meet your colleagues', 'Meet your colleagues', 'Title', '2000', '3500', 1),
  (24, 501, 'The meeting starts at nine.', 'The meeting starts at nine.', 'Tom', '3700', '5700', 0),
  (25, 501, 'Then I will be at my desk.', 'Then I will be at my desk.', 'Anna', '5900', '7600', 1);
