-- Sample rows of the pasm database, run after schema.sql: one user (password 123456, upper-case
-- MD5) with its role for the JDBC user details and /acegi/rdbms/**, the password rules of
-- CasProcessingExtFilter (notice days, months a password lasts) and one common SSO account
-- mapping (memo: the name another system passes).
insert into SECURITY_ULTRA_USER (ACCOUNT, PASS, USER_NAME) values ('sample', 'E10ADC3949BA59ABBE56E057F20F883E', 'Sample');
insert into SECURITY_PARTY_ROLE_REL (PARTY_ID, ROLE_ID) values ('sample', 'sample.role');
insert into SECURITY_ROLE (ROLE_ID) values ('sample.role');
insert into SECURITY_PASSWORD_RULE (PASSNOTIFYTIME) values (7);
insert into SECURITY_LOGIN_RULE (PASS_EFFCTIVE) values (3);
insert into security_user_info (account, memo) values ('sample', 'sample.sso');
