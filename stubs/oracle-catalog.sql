-- Stand-in for Oracle, which is not here: H2 in Oracle mode, run by the H2 URL's INIT=RUNSCRIPT.
-- Hibernate's Oracle dialect reads Oracle's catalog views all_sequences and all_synonyms; these
-- make them over H2's INFORMATION_SCHEMA.
CREATE VIEW IF NOT EXISTS all_sequences AS
	SELECT sequence_name, sequence_schema AS sequence_owner FROM information_schema.sequences;
CREATE VIEW IF NOT EXISTS all_synonyms AS
	SELECT synonym_name, synonym_for AS table_name, synonym_for_schema AS table_owner FROM information_schema.synonyms;
