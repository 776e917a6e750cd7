-- Stand-in for the passport table of the outside framework net.exquisoft.quick.webapp.boot: every
-- entity's @Formula reads user names from it.
CREATE TABLE IF NOT EXISTS exquisoft_passport (
    id VARCHAR(32) PRIMARY KEY,
    username VARCHAR(64),
    name VARCHAR(64)
);
