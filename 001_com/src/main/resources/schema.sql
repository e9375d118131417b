-- Tables of the pasm database (H2) that the project's own SQL reads, created at start by
-- <jdbc:initialize-database> in applicationContext.xml. The security service's jobs over RMI
-- answer from the business layer and read no table; each part that runs SQL adds its tables here.

-- Operate logs (logs part): written by the business layer and the operate_log log4j category,
-- read by LogQuery, the handle-log DAOs and the 4A log upload. HANDLELOG_HISTORY is written by
-- position, so both tables keep this column order.
create table HANDLELOG (
	ID varchar(40) default random_uuid() primary key,
	USERNAME varchar(64),
	HOSTNAME varchar(128),
	USERIP varchar(64),
	HANDLETIME number(19),
	HANDLEMODULE varchar(128),
	HANDLETYPE varchar(128),
	HANDLEDEPICT varchar(2000),
	HANDLELEVEL number(2)
);

create table HANDLELOG_HISTORY (
	ID varchar(40) primary key,
	USERNAME varchar(64),
	HOSTNAME varchar(128),
	USERIP varchar(64),
	HANDLETIME number(19),
	HANDLEMODULE varchar(128),
	HANDLETYPE varchar(128),
	HANDLEDEPICT varchar(2000),
	HANDLELEVEL number(2)
);

-- the operate types of the log definitions (project-module-operate)
create table HANDLELOGTYPE (
	HANDLETYPE varchar(128) primary key,
	PROJECT varchar(128),
	MODULE varchar(128),
	OPERATE varchar(128)
);

create table HANDLELOGLEVEL (
	HANDLELEVEL number(2) primary key,
	LEVELDESC varchar(64)
);

create table security_system (
	system_id varchar(64) primary key,
	system_name varchar(128),
	system_desc varchar(512),
	note varchar(512)
);

-- tokens of the portal single sign-on (SOAP part): CqPortalSsoManagerHandler, CREATETIME in
-- milliseconds
create table CQPORTAL_TOKEN (
	PORTALUSER varchar(64),
	PORTALTOKEN varchar(64),
	CREATETIME number(19)
);

-- acegi web security (acegi part): the users of JdbcDaoImplU and PortalJdbcDaoImplU, the roles of
-- PortalJdbcDaoImplU (party = account) and RdbmsFilterInvocationDefinition, the password rules of
-- CasProcessingExtFilter.
create table SECURITY_ULTRA_USER (
	ACCOUNT varchar(64) primary key,
	PASS varchar(64),
	USER_NAME varchar(128),
	EFFCTIVE_DATE number(19) default 0,
	LASTMODIFYPASSTIME number(19) default 0,
	PASSTYPE number(4) default 0
);

create table SECURITY_PARTY_ROLE_REL (
	PARTY_ID varchar(64),
	ROLE_ID varchar(64)
);

create table SECURITY_ROLE (
	ROLE_ID varchar(64) primary key
);

create table SECURITY_PASSWORD_RULE (
	PASSNOTIFYTIME number(4)
);

create table SECURITY_LOGIN_RULE (
	PASS_EFFCTIVE number(4)
);

-- common SSO (Spring Security part): the account of a name another system passes (MEMO), read by
-- the SQL of CommonSSOConfiguration
create table security_user_info (
	account varchar(64),
	memo varchar(255)
);
