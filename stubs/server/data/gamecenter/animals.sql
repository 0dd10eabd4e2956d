CREATE TABLE word (id INTEGER PRIMARY KEY, word TEXT, audio TEXT NOT NULL, means TEXT);
INSERT INTO word VALUES (1, 'cat', 'cat.mp3', 'con mèo');
INSERT INTO word VALUES (2, 'dog', 'dog.mp3', 'con chó');
INSERT INTO word VALUES (3, 'bird', 'bird.mp3', 'con chim');
INSERT INTO word VALUES (4, 'fish', 'fish.mp3', 'con cá');
INSERT INTO word VALUES (5, 'horse', 'horse.mp3', 'con ngựa');
INSERT INTO word VALUES (6, 'tiger', 'tiger.mp3', 'con hổ');
INSERT INTO word VALUES (7, 'rabbit', 'rabbit.mp3', 'con thỏ');
INSERT INTO word VALUES (8, 'duck', 'duck.mp3', 'con vịt');
