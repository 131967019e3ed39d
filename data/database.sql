-- Builds the bundled dictionary: data/build-database.sh turns this into src/main/assets/database.zip.
-- Lang ids: en 2, fr 5, es 7, pt 4, da 3. Url is the target of "See: <Name>." links in English.
PRAGMA user_version = 1;

CREATE TABLE dictionary (
    _id INTEGER PRIMARY KEY,
    Name TEXT NOT NULL,
    Definition TEXT NOT NULL,
    Url TEXT,
    Lang INTEGER NOT NULL,
    is_favorites INTEGER NOT NULL DEFAULT 0,
    Alias TEXT
);

-- updateBookmark inserts to change a note, so a second note for a term replaces the first.
CREATE TABLE bookmark (
    _id INTEGER PRIMARY KEY ON CONFLICT REPLACE,
    bookmark TEXT
);

INSERT INTO dictionary (_id, Name, Definition, Url, Lang, Alias) VALUES
(1, '5-Alpha Reductase', 'An enzyme that converts testosterone into dihydrotestosterone.', '/5-alpha-reductase', 2, NULL),
(2, 'Abdomen', 'The part of the body between the chest and the pelvis.', '/abdomen', 2, NULL),
(3, 'Anemia', 'A lack of red blood cells or of haemoglobin in the blood.', '/anemia', 2, 'Anaemia'),
(4, 'Appendicitis', 'Inflammation of the appendix, felt as pain in the lower right part of the belly. See: Abdomen.', '/appendicitis', 2, NULL),
(5, 'Bradycardia', 'A resting heart rate below sixty beats a minute. See: Cardiac.', '/bradycardia', 2, NULL),
(6, 'Cardiac', 'Relating to the heart.', '/cardiac', 2, NULL),
(7, 'Cardiomyopathy', 'Disease of the heart muscle that makes pumping harder.', '/cardiomyopathy', 2, NULL),
(8, 'Dermatitis', 'Inflammation of the skin.', '/dermatitis', 2, NULL),
(9, 'Gastritis', 'Inflammation of the lining of the stomach.', '/gastritis', 2, NULL),
(10, 'Hepatitis', 'Inflammation of the liver, most often caused by a virus.', '/hepatitis', 2, NULL),
(11, 'Myocarditis', 'Inflammation of the heart muscle.', '/myocarditis', 2, NULL),
(12, 'Pericarditis', 'Inflammation of the sac around the heart.', '/pericarditis', 2, NULL),
(13, 'Tachycardia', 'A resting heart rate above one hundred beats a minute. See: Bradycardia.', '/tachycardia', 2, NULL),
(101, 'Abdomen', 'Partie du corps située entre le thorax et le bassin.', '/fr-abdomen', 5, NULL),
(102, 'Anémie', 'Diminution du nombre de globules rouges ou de l''hémoglobine.', '/fr-anemie', 5, NULL),
(103, 'Appendicite', 'Inflammation de l''appendice. See: Abdomen.', '/fr-appendicite', 5, NULL),
(104, 'Cardiaque', 'Qui se rapporte au cœur.', '/fr-cardiaque', 5, NULL),
(201, 'Abdomen', 'Parte del cuerpo situada entre el tórax y la pelvis.', '/es-abdomen', 7, NULL),
(202, 'Anemia', 'Falta de glóbulos rojos o de hemoglobina en la sangre.', '/es-anemia', 7, NULL),
(203, 'Hepatitis', 'Inflamación del hígado.', '/es-hepatitis', 7, NULL),
(301, 'Abdome', 'Parte do corpo entre o tórax e a pelve.', '/pt-abdome', 4, NULL),
(302, 'Anemia', 'Falta de glóbulos vermelhos ou de hemoglobina no sangue.', '/pt-anemia', 4, NULL),
(303, 'Gastrite', 'Inflamação da mucosa do estômago.', '/pt-gastrite', 4, NULL),
(401, 'Anämie', 'Mangel an roten Blutkörperchen oder an Hämoglobin im Blut.', '/da-anaemie', 3, NULL),
(402, 'Bauch', 'Der Teil des Körpers zwischen Brustkorb und Becken.', '/da-bauch', 3, NULL),
(403, 'Hepatitis', 'Entzündung der Leber.', '/da-hepatitis', 3, NULL);
