/*
 * Defines the on-device SQLite schema and manages access to it. Each table, and a few indexes, is
 * a CREATE statement held in a string field. SQLiteOpenHelper calls onCreate when the file has no
 * schema version, and onCreate runs the statements in a fixed order, with each index right after
 * its table. When the stored version is lower than DATABASE_VERSION, SQLiteOpenHelper calls
 * onUpgrade, which tries to add each newer table and column on its own and then runs onCreate.
 * Callers get the single shared helper from getInstance and wrap their work in openDatabase and
 * closeDatabase, which share one connection through an open count.
 */
package com.GARVOVEL.pmgcrm_CRM.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * No statement in this class declares PRIMARY KEY or UNIQUE, so SQLite keys every row by its
 * implicit rowid and accepts repeated IDs; any uniqueness must be enforced by the code that writes
 * rows. SQLite ignores declared lengths such as NVARCHAR (50) or TEXT (2147483647) and uses only
 * the affinity the type name implies: NVARCHAR, VARCHAR, CHAR and TEXT store text, DOUBLE and
 * FLOAT store reals, INTEGER stores integers. The statement fields have package access and belong
 * to each helper object.
 */
public class MedRepDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this value with the user_version stored in the file. With no
     * schema it calls onCreate. With a lower stored value it calls onUpgrade(db, old, 120). With a
     * higher stored value it goes to onDowngrade, whose default in SQLiteOpenHelper throws.
     * onUpgrade compares newVersion with the literal 120, so a change to this constant must be
     * matched there, or the block of added tables and columns will not run on upgrade.
     */
    public static final int DATABASE_VERSION = 120;

    //region SQL PhysicianFrequency

    String SQL_CREATE_PHYSICIAN_FREQUENCY =   "CREATE TABLE PhysicianFrequency (" +
            "PersonID  INTEGER	," +
            "PhysicianID INTEGER	," +
            "PhysicianFirstName TEXT	," +
            "PhysicianSecondName TEXT	," +
            "PhysicianThirdName TEXT	," +
            "PhysicianFourthName TEXT	," +
            "PersonName   TEXT," +
            "LegalEntityID INTEGER	," +
            "LegalEntityTypeID INTEGER	," +
            "LegalEntityTypeShortDescription  TEXT," +
            "LegalEntityTypeDescription TEXT	," +
            "LegalEntityName TEXT	," +
            "BrickID INTEGER     ," +
            "BrickName TEXT	," +
            "AffiliationTypeID INTEGER	," +
            "AffiliationTypeName TEXT	," +
            "AffiliationSpecialityID INTEGER	," +
            "AffiliationSpecialityDescription TEXT	," +
            "AffiliationSpecialityShortDescription   TEXT  ," +
            "PhysicianValue DOUBLE," +
            "Frequency INTEGER	,"+
            "Class TEXT);";

    /**
     * Non-unique index so that filters and joins on PhysicianFrequency.PersonID avoid a full table
     * scan. onCreate runs it only after PhysicianFrequency exists. onUpgrade has no statement of
     * its own for any of the three PhysicianFrequency indexes.
     */
    String SQL_INDEX_PHY_FRE_PERSON_ID = "CREATE INDEX PhyFre_PersonID_idx ON PhysicianFrequency(PersonID)" ;

    /**
     * Index on PhysicianFrequency(LegalEntityID). Index names share one namespace across the whole
     * database, and CREATE INDEX without IF NOT EXISTS fails on a name already in use, so every
     * new index needs a distinct name.
     */
    String SQL_INDEX_PHY_FRE_LEGAL_ENTITY_ID = "CREATE INDEX PhyFre_LegalEntityID_idx ON PhysicianFrequency(LegalEntityID)" ;

    /**
     * Third single-column index on PhysicianFrequency. Every index adds work to each insert,
     * update and delete on the table, which counts when many rows are written at once.
     */
    String SQL_INDEX_PHY_FRE_PHYSICIAN_ID = "CREATE INDEX PhyFre_PhysicianID_idx ON PhysicianFrequency(PhysicianID)" ;

    //endregion SQL PhysicianFrequency

    //region SQL Department Frequency

    String SQL_CREATE_DEPARTMENT_FREQUENCY = "CREATE TABLE DepartmentFrequency ( " +
            "PersonID INTEGER," +
            "PersonName TEXT," +
            "LegalEntityID INTEGER,  " +
            "LegalEntityName TEXT," +
            "LegalEntityAddress1 TEXT," +
            "LegalEntityTypeID INTEGER," +
            "LegalEntityTypeDescription TEXT," +
            "AffiliationTypeID INTEGER," +
            "AffiliationTypeName TEXT," +
            "SpecialityID INTEGER," +
            "DepartmentDescription TEXT," +
            "BrickID INTEGER," +
            "BrickName TEXT," +
            "TeamID INTEGER," +
            "PhysicianValue REAL," +
            "  Frequency INTEGER," +
            " AffiliationSpecialityShortDescription TEXT,  " +
            "DepartmentShortDescription TEXT, " +
            "LegalEntityTypeShortDescription TEXT,  " +
            "ClassDescription TEXT);";

    //endregion SQL Department Frequency

    //region SQL_CREATE_ACADEMIC_DEGREE
    String SQL_CREATE_ACADEMIC_DEGREE = " CREATE TABLE AcademicDegree ( " +
            "    ID                  INTEGER       NOT NULL," +
            "    Name                NVARCHAR (50) ," +
            "    Void                INTEGER )";
    //endregion

    //region SQL_CREATE_ACCOMPANIED_VISIT
    String SQL_CREATE_ACCOMPANIED_VISIT = " CREATE TABLE AccompaniedVisit ( " +
            "    ActivityID          INTEGER       NOT NULL," +
            "    PersonID            INTEGER       NOT NULL," +
            "    Reason              NVARCHAR (50) ," +
            "    ObjectiveID         INTEGER," +
            "    TypeID              INTEGER," +
            "    Attendee            INTEGER," +
            "    StatusID            INTEGER," +
            "    CancelationReasonID INTEGER," +
            "    CreatedBy           INTEGER," +
            "    UpdatedBy           INTEGER," +
            "    CreatedTime         Text," +
            "    UpdatedTime         Text," +
            "    IsUpdated           INTEGER           ," +
            "    IsSubmitted         INTEGER           ," +
            "    Void                INTEGER )";
    //endregion

    //region SQL_CREATE_ACCOMPANIED_VISIT_CANCELLATION_REASON
    String SQL_CREATE_ACCOMPANIED_VISIT_CANCELLATION_REASON = " CREATE TABLE AccompaniedVisitCancellationReason ( " +
            "    ID          INTEGER       NOT NULL," +
            "    Name        NVARCHAR (50) ," +
            "    IsUpdated   INTEGER           ," +
            "    IsSubmitted INTEGER           ," +
            "    Void        INTEGER )";
    //endregion

    //region SQL_CREATE_ACCOMPANIED_VISIT_OBJECTIVE
    String SQL_CREATE_ACCOMPANIED_VISIT_OBJECTIVE = " CREATE TABLE AccompaniedVisitObjective ( " +
            "    ID          INTEGER       NOT NULL," +
            "    Name        NVARCHAR (50) ," +
            "    IsUpdated   INTEGER           ," +
            "    IsSubmitted INTEGER           ," +
            "    Void        INTEGER )";
    //endregion

    //region SQL_CREATE_ACCOMPANIED_VISIT_STATUS
    String SQL_CREATE_ACCOMPANIED_VISIT_STATUS = " CREATE TABLE AccompaniedVisitStatus ( " +
            "    ID          INTEGER       NOT NULL," +
            "    Name        NVARCHAR (50) ," +
            "    IsUpdated   INTEGER           ," +
            "    IsSubmitted INTEGER           ," +
            "    Void        INTEGER )";
    //endregion

    //region SQL_CREATE_ACCOMPANIED_VISIT_TYPE
    String SQL_CREATE_ACCOMPANIED_VISIT_TYPE = " CREATE TABLE AccompaniedVisitType ( " +
            "    ID          INTEGER       NOT NULL," +
            "    Name        NVARCHAR (50) ," +
            "    IsUpdated   INTEGER          ," +
            "    IsSubmitted INTEGER           ," +
            "    Void        INTEGER )";
    //endregion

    //region SQL_CREATE_ACTIVITY
    String SQL_CREATE_ACTIVITY = " CREATE TABLE Activity ( " +
            "    ID                       INTEGER       NOT NULL," +
            "    GUID                     Text, " +
            "    ActType                  INTEGER," +
            "    Date                     Text," +
            "    timeFrom                 Text," +
            "    timeTo                   Text," +
            "    AccomplishTime           TEXT , " +
            "    CycleID                  INTEGER," +
            "    LegalEntityID            INTEGER," +
            "    PersonID                 INTEGER," +
            "    AccompaniedVisit         INTEGER," +
            "    PharmacyVisit            INTEGER," +
            "    SubstituteParticipant    INTEGER," +
            "    NumberOfOutSideAttendees INTEGER," +
            "    GPSLatitude              NVARCHAR (50) ," +
            "    GPSLongitude             NVARCHAR (50) ," +
            "    GPSAccuracy              Text, " +
            "    Saved                    INTEGER," +
            "    Accomplished             INTEGER," +
            "    CreatedBy                INTEGER," +
            "    UpdatedBy                INTEGER," +
            "    CreatedTime              Text," +
            "    UpText               	  Text," +
            "    Updated                  INTEGER," +

            "    ActivityPhysicianID      INTEGER ," +
            "    ActivityTeamID           INTEGER ," +
            "    ActivityRosterID         INTEGER ," +
            "    ActivitySpecialityID     INTEGER ," +
            "    ActivityFrequency        INTEGER ," +
            "    ActivityValue            DOUBLE ," +
            "    ActivityClass            TEXT ," +
            "    ActivityDMID             INTEGER ," +
            "    ActivitySMID             INTEGER ," +
            "    UnGeneratedPhysician     INTEGER ," +
            "    ActivityCountryID        INTEGER ," +

            "    PlannedAccompaniedVisit  INTEGER ," +
            "    CoachingVisitID          INTEGER ," +
            "    NotVisitedReasonID       INTEGER ," +
            "    NotVisitedStatus         INTEGER ," +
            "    Distance                 TEXT ," +
            "    IsUpdated                INTEGER      ," +
            "    IsSubmitted              INTEGER        ," +
            "    Void                     INTEGER )";
    //endregion

    //region SQL_INDEX ACTIVITY
    String SQL_INDEX_ACTIVITY_ID = "CREATE INDEX Activity_ID_idx ON Activity(ID)" ;

    /**
     * Non-unique index on Activity(PersonID). It is executed right after the Activity table, which
     * it needs to exist.
     */
    String SQL_INDEX_ACTIVITY_PERSON_ID = "CREATE INDEX Activity_PersonID_idx ON Activity(PersonID)" ;

    /**
     * Index on Activity(LegalEntityID). Activity has indexes on ID, PersonID and this column, each
     * on its own, and all are built only in onCreate.
     */
    String SQL_INDEX_ACTIVITY_LEGAL_ENTITY_ID = "CREATE INDEX Activity_LegalEntityID_idx ON Activity(LegalEntityID)" ;

    //endregion

    //region SQL_CREATE_ACTIVITY_PARAMETER
    String SQL_CREATE_ACTIVITY_PARAMETER = "CREATE TABLE ActivityParameter ( " +
            "    ActivityID            INTEGER        NOT NULL," +
            "    ParameterValueID      INTEGER        NOT NULL," +
            "    IsUpdated             INTEGER        NOT NULL," +
            "    IsSubmitted           INTEGER        NOT NULL )";
    //endregion

    //region SQL_CREATE_ACTIVITY_NEXT_CALL_OBJECTIVE
    String SQL_CREATE_ACTIVITY_NEXT_CALL_OBJECTIVE = " CREATE TABLE ActivityNextCallObjective ( " +
            "    ActivityID          INTEGER NOT NULL," +
            "    Comment             Text, " +
            "    CurrentCallObjectiveID INTEGER , " +
            "    NextCallObjectiveID INTEGER NOT NULL )";
    //endregion

    //region SQL_CREATE_AFFILIATION_NEXT_CALL_OBJECTIVE
    String SQL_CREATE_AFFILIATION_NEXT_CALL_OBJECTIVE = "CREATE TABLE AffiliationNextCallObjective ( " +
            "     ActivityID         INTEGER NOT NULL," +
            "     PersonID           INTEGER NOT NULL," +
            "     PhysicianID        INTEGER NOT NULL," +
            "     LegalEntityID      INTEGER NOT NULL," +
            "     TeamID             INTEGER NOT NULL," +
            "     NextCallObjectiveID INTEGER NOT NULL " +
            " )";
    //endregion

    //region SQL_CREATE_DEPARTMENT_NEXT_CALL_OBJECTIVE
    String SQL_CREATE_DEPARTMENT_NEXT_CALL_OBJECTIVE = "CREATE TABLE DepartmentNextCallObjective ( " +
            "     ActivityID         INTEGER NOT NULL," +
            "     PersonID           INTEGER NOT NULL," +
            "     SpecialityID        INTEGER NOT NULL," +
            "     LegalEntityID      INTEGER NOT NULL," +
            "     TeamID             INTEGER NOT NULL," +
            "     NextCallObjectiveID INTEGER NOT NULL " +
            " )";
    //endregion

    //region SQL_CREATE_ACTIVITY_PHARMACY_PRODUCT
    String SQL_CREATE_ACTIVITY_PHARMACY_PRODUCT = "CREATE TABLE ActivityPharmacyProduct ( " +
            "     ActivityID        INTEGER NOT NULL," +
            "     LegalEntityID     INTEGER NOT NULL," +
            "     PhysicianID       INTEGER NOT NULL," +
            "     ProductID         INTEGER NOT NULL," +
            "     RXUnit            INTEGER " +
            " )";
    //endregion SQL_CREATE_ACTIVITY_PHARMACY_PRODUCT

    //region SQL_CREATE_ACTIVITY_PHARMACY_COMPETITOR
    String SQL_CREATE_ACTIVITY_PHARMACY_COMPETITOR = "CREATE TABLE ActivityPharmacyCompatitor ( " +
            "     ActivityID        INTEGER NOT NULL," +
            "     LegalEntityID     INTEGER NOT NULL," +
            "     PhysicianID       INTEGER NOT NULL," +
            "     ProductID         INTEGER NOT NULL," +
            "     ProductCompatitorID       INTEGER NOT NULL," +
            "     RXUnit            INTEGER " +
            " )";
    //endregion SQL_CREATE_ACTIVITY_PHARMACY_COMPETITOR

    //region SQL_CREATE_ACTIVITY_POST_CALL_ANALYSIS
    String SQL_CREATE_ACTIVITY_POST_CALL_ANALYSIS = " CREATE TABLE ActivityPostCallAnalysis ( " +
            "    ActivityID         INTEGER NOT NULL," +
            "    Comment            Text, " +
            "    PostCallAnalysisID INTEGER NOT NULL )";
    //endregion

    //region SQL_CREATE_ACTIVITY_PRODUCT
    String SQL_CREATE_ACTIVITY_PRODUCT = " CREATE TABLE ActivityProduct ( " +
            "    ActivityID       INTEGER NOT NULL," +
            "    ProductFamilyID  INTEGER NOT NULL," +
            "    IndicationID     INTEGER NOT NULL," +
            "    AdoptionStatusID INTEGER," +
            "    [Order]          INTEGER," +
            "    BrochureID       INTEGER," +
            "    TimeElapsed      NUMERIC," +
            "    IsSubmitted      INTEGER     ," +
            "    IsUpdated        INTEGER     ," +
            "    Void             INTEGER      )";
    //endregion

    //region SQL_CREATE_ACTIVITY_PRODUCT_COMPETITOR
    String SQL_CREATE_ACTIVITY_PRODUCT_COMPETITOR = " CREATE TABLE ActivityProductCompetitor " +
            " (" +
            "    ActivityID      INTEGER NOT NULL, " +
            "    ProductFamilyID INTEGER NOT NULL, " +
            "    IndicationID    INTEGER NOT NULL, " +
            "    CompetitorID    INTEGER NOT NULL, " +
            "    IsUpdated       INTEGER    , " +
            "    IsSubmitted     INTEGER     , " +
            "    Void            INTEGER " +
            ")";
    //endregion

    //region SQL_CREATE_ACTIVITY_PRODUCT_FAMILY_COMMENT
    String SQL_CREATE_ACTIVITY_PRODUCT_FAMILY_COMMENT = " CREATE TABLE ActivityProductFamilyComment " +
            " (" +
            "    ActivityID      INTEGER NOT NULL, " +
            "    ProductFamilyID INTEGER NOT NULL, " +
            "    IndicationID    INTEGER NOT NULL, " +
            "    CommentID       INTEGER NOT NULL, " +
            "    AdverseReactionComment    TEXT , " +
            "    TimeElapsed     NUMERIC, " +
            "    IsSubmitted     INTEGER     , " +
            "    IsUpdated       INTEGER     , " +
            "    Void            INTEGER " +
            ")";
    //endregion

    //region SQL_CREATE_ACTIVITY_PROMOTIONAL_MATERIAL
    String SQL_CREATE_ACTIVITY_PROMOTIONAL_MATERIAL = " CREATE TABLE ActivityPromotionalMaterial " +
            " (" +
            "    ActivityID            INTEGER NOT NULL, " +
            "    PromotionalMaterialID INTEGER NOT NULL, " +
            "    Quantity              INTEGER NOT NULL, " +
            "    Comment               Text, " +
            "    IsUpdated             INTEGER     , " +
            "    IsSubmitted           INTEGER     , " +
            "    Void                  INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_ACTIVITY_REQUEST
    String SQL_CREATE_ACTIVITY_REQUEST = " CREATE TABLE ActivityRequest " +
            " (" +
            "    ActivityID    INTEGER           NOT NULL, " +
            "    RequestID     INTEGER           NOT NULL, " +
            "    Comment       Text, " +
            "    DeliverTypeID INTEGER, " +
            "    DeleveryDate  Text          , " +
            "    Description   TEXT (2147483647) , " +
            "    IsDone        INTEGER, " +
            "    IsSubmitted   INTEGER            , " +
            "    IsUpdated     INTEGER          , " +
            "    Void          INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_ACTIVITY_SAMPLE
    String SQL_CREATE_ACTIVITY_SAMPLE = " CREATE TABLE ActivitySample " +
            " (" +
            "    ActivityID  INTEGER NOT NULL, " +
            "    SampleID    INTEGER NOT NULL, " +
            "    Comment     Text, " +
            "    Quantity    INTEGER NOT NULL, " +
            "    IsSubmitted INTEGER     , " +
            "    IsUpdated   INTEGER     , " +
            "    Void        INTEGER      " +
            " )";
    //endregion

    //region SQL_CREATE_ACTIVITY_TYPE
    String SQL_CREATE_ACTIVITY_TYPE = " CREATE TABLE ActivityType " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) NOT NULL, " +
            "    PreSetAdoptionStatusValue INTEGER , " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_ADOPTION_STATUS
    String SQL_CREATE_ADOPTION_STATUS = " CREATE TABLE AdoptionStatus " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Status      NVARCHAR (50) , " +
            "    IsSubmitted INTEGER        , " +
            "    IsUpdated   INTEGER        , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_AFFILIATION
    String SQL_CREATE_AFFILIATION = " CREATE TABLE Affiliation " +
            " (" +
            "    LegalEntityID     INTEGER      NOT NULL, " +
            "    PhysicianID       INTEGER      NOT NULL, " +
            "    TeamID            INTEGER      NOT NULL, " +
            "    SpecialityID      INTEGER      NOT NULL, " +
            "    AffiliationTypeID INTEGER, " +
            "    AffiliationRoleID INTEGER, " +
            "    IsLegalPrimary    INTEGER, " +
            "    Frequency         INTEGER, " +
            "    AssistantName     VARCHAR (50) , " +
            "    AssistantPhone    VARCHAR (50) , " +
            "    Preffered         INTEGER      , " +
            "    CreatedBy         INTEGER, " +
            "    UpdatedBy         INTEGER, " +
            "    CreatedTime       Text, " +
            "    UpdatedTime       Text, " +
            "    AffiliationPotentiality    DOUBLE , " +
            "    AffiliationLoyalty      DOUBLE , " +
            "    AffiliationTarget     DOUBLE , " +
            "    FirstNextVisitObjectiveID INTEGER, " +
            "    TotalVisits INTEGER , " +
            "    LastVisitDate String , " +
            "    LastVisitTypeID INTEGER , " +
            "    IsUpdated         INTEGER   , " +
            "    IsSubmitted       INTEGER   , " +
            "    Void              INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_AFFILIATION_PARAMETER
    String SQL_CREATE_AFFILIATION_PARAMETER = " CREATE TABLE AffiliationParameter " +
            " (" +
            "    LegalEntityID INTEGER  NOT NULL, " +
            "    PhysicianID   INTEGER  NOT NULL, " +
            "    ParameterValueID  INTEGER    NOT NULL, " +
            "    TeamID   INTEGER  NOT NULL, " +
            "    CreatedBy     INTEGER, " +
            "    UpdatedBy     INTEGER, " +
            "    CreatedTime   Text, " +
            "    UpText    Text, " +
            "    IsUpdated     INTEGER       , " +
            "    IsSubmitted   INTEGER       , " +
            "    Void          INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_AFFILIATION_ROLE
    String SQL_CREATE_AFFILIATION_ROLE = " CREATE TABLE AffiliationRole " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) , " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER          , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_AFFILIATION_TYPE
    String SQL_CREATE_AFFILIATION_TYPE = " CREATE TABLE AffiliationType " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50)  , " +
            "    IsSubmitted INTEGER           , " +
            "    IsUpdated   INTEGER            , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_BEST_TIME_TO_VISIT
    String SQL_CREATE_BEST_TIME_TO_VISIT = " CREATE TABLE BestTimeToVisit " +
            " (" +
            "    ShiftID       INTEGER , " +
            "    LegalEntityID INTEGER NOT NULL, " +
            "    PhysicianID   INTEGER NOT NULL, " +
            "    TeamID        INTEGER NOT NULL, " +
            "    CycleID       INTEGER, " +
            "    RosterID      INTEGER, " +
            "    TimeSlot    Text , " +
            "    IsSubmitted   INTEGER     , " +
            "    IsUpdated     INTEGER     , " +
            "    Void          INTEGER      " +
            " )";
    //endregion

    //region SQL_CREATE_BRANCH
    String SQL_CREATE_BRANCH = " CREATE TABLE Branch " +
            "(" +
            "        ID            INTEGER NOT NULL, " +
            "        Name          NVARCHAR (50) NOT NULL, " +
            "        Address       NVARCHAR (50) NOT NULL, " +
            "        DistributorID INTEGER       NOT NULL, " +
            "        IsSubmitted   INTEGER       , " +
            "        IsUpdated     INTEGER       , " +
            "        Void          INTEGER " +
            "   )";
    //endregion

    //region SQL_CREATE_BRICK
    String SQL_CREATE_BRICK = " CREATE TABLE Brick " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) NOT NULL, " +
            "    IMSBrickID  INTEGER       NOT NULL, " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_BROCHURE
    String SQL_CREATE_BROCHURE = " CREATE TABLE Brochure"+
            "("+
            "        ID          INTEGER       NOT NULL,"+
            "        Name        NVARCHAR (50) NOT NULL,"+
            "        ProductFamilyID    INTEGER," +
            "        IsUpdated          INTEGER,"+
            "        IsSubmitted        INTEGER,"+
            "        Void               INTEGER "+
            "   )";
    //endregion

    //region SQL_CREATE_COMPETITOR
    String SQL_CREATE_COMPETITOR = " CREATE TABLE Competitor " +
            " (" +
            "    ID              INTEGER       NOT NULL, " +
            "    Name            NVARCHAR (50) , " +
            "    ProductFamilyID INTEGER, " +
            "    IsSubmitted     INTEGER        , " +
            "    IsUpdated       INTEGER         , " +
            "    Void            INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_CYCLE
    String SQL_CREATE_CYCLE = " CREATE TABLE Cycle " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) , " +
            "    StartDate   Text      , " +
            "    EndDate     Text      , " +
            "    WorkingDay  INTEGER, " +
            "    TeamID      INTEGER, " +
            "    CreatedBy   INTEGER, " +
            "    UpdatedBy   INTEGER, " +
            "    CreatedTime Text, " +
            "    UpdatedTime Text, " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_CUSTOMER
    String SQL_CREATE_CUSTOMER = "CREATE TABLE Customer  ( CorporateID INTEGER , CorporateIP NVARCHAR(2500) ,CorporateServicePort INTEGER ,CorporateTestServicePort INTEGER ,Active INTEGER , ResponseMessage TEXT ,   AuthenticationFlag INTEGER ,   UserWillConnectTO  TEXT ,  DataBaseName TEXT ,  DataBaseNameTest TEXT  ) ";

    //endregion

    //region SQL_CREATE_COUNTRY
    String SQL_CREATE_COUNTRY = " CREATE TABLE Country " +
            "    (" +
            "    ID     INTEGER     NOT NULL," +
            "    Name   NVARCHAR (50) ," +
            "    CurrencyID INTEGER ," +
            "    TimeZone  NVARCHAR(50) ," +
            "    PotentialityAndLoyalityCalculation     INTEGER , " +
            "    EMail    NVARCHAR(50) " +
            "	)";



    //endregion

    //region SQL_CREATE_DEPARTMENT
    String SQL_CREATE_DEPARTMENT = " CREATE TABLE Department " +
            " (" +
            "    LegalEntityID     INTEGER       NOT NULL, " +
            "    SpecialityID      INTEGER       NOT NULL, " +
            "    TeamID            INTEGER       , " +
            "    AssistantName     NVARCHAR (50) , " +
            "    Phone             NVARCHAR (50) , " +
            "    AffiliationTypeID INTEGER," +
            "    Frequency         INTEGER," +
            "    Preffered         INTEGER," +
            "     Value             FLOAT," +
            "    Class             TEXT, " +
            "    IsUpdated         INTEGER           , " +
            "    IsSubmitted       INTEGER           , " +
            "    CreatedBy         INTEGER, " +
            "    UpdatedBy         INTEGER, " +
            "    CreatedTime       Text, " +
            "    UpdatedTime       Text, " +
            "    Void              INTEGER            " +
            "	)";
    //endregion

    //region SQL_CREATE_DEPARTMENT_ACTIVITY
    String SQL_CREATE_DEPARTMENT_ACTIVITY = " CREATE TABLE DepartmentActivity " +
            " (" +
            "    ActivityID    INTEGER NOT NULL, " +
            "    SpecialityID  INTEGER NOT NULL, " +
            "    LegalEntityID INTEGER NOT NULL, " +
            "    TeamID        INTEGER, " +
            "    IsUpdated     INTEGER      , " +
            "    IsSubmitted   INTEGER        , " +
            "    Void          INTEGER        " +
            "	)";
    //endregion

    //region SQL_CREATE_DEPARTMENT_BEST_TIME_TO_VISIT

    String SQL_CREATE_DEPARTMENT_BEST_TIME_TO_VISIT = " CREATE TABLE DepartmentBestTimeToVisit " +
            " (" +
            "    ShiftID       INTEGER NOT NULL, " +
            "    LegalEntityID INTEGER NOT NULL, " +
            "    SpecialityID  INTEGER NOT NULL, " +
            "    CycleID INTEGER, " +
            "    RosterID INTEGER, " +
            "    TimeSlot    Text , " +
            "    IsSubmitted   INTEGER     , " +
            "    IsUpdated     INTEGER     , " +
            "    TeamID        INTEGER NOT NULL, " +
            "    Void          INTEGER     NOT NULL " +
            "	)";
    //endregion


    //region SQL_CREATE_DEPARTMENT_PARAMETER
    String SQL_CREATE_DEPARTMENT_PARAMETER = " CREATE TABLE DepartmentParameter " +
            " (" +
            "    LegalEntityID INTEGER NOT NULL, " +
            "    SpecialityID  INTEGER NOT NULL, " +
            "    ParameterValueID   INTEGER NOT NULL, " +
            "    PersonID      INTEGER NOT NULL, " +
            "    TeamID        INTEGER, " +
            "    IsUpdated     INTEGER  , " +
            "    IsSubmitted   INTEGER     , " +
            "    Void          INTEGER       " +
            "	)";
    //endregion

    //region SQL_CREATE_DEPARTMENT_PHYSICIAN
    String SQL_CREATE_DEPARTMENT_PHYSICIAN = " CREATE TABLE DepartmentPhysician " +
            " (" +
            "    LegalEntityID INTEGER NOT NULL, " +
            "    SpecialityID  INTEGER NOT NULL, " +
            "    PhysicianID   INTEGER NOT NULL, " +
            "    TeamID        INTEGER, " +
            "    RoleID        INTEGER, " +
            "    IsUpdated     INTEGER     , " +
            "    IsSubmitted   INTEGER    , " +
            "    Void          INTEGER     " +
            "	)";
    //endregion

    //region SQL_CREATE_HOLIDAY_TYPE
    String SQL_CREATE_HOLIDAY_TYPE = " CREATE TABLE HolidayType " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) , " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_IMS_BRICK
    String SQL_CREATE_IMS_BRICK = " CREATE TABLE IMSBrick " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) NOT NULL, " +
            "    TerritoryID INTEGER       NOT NULL, " +
            "    IsSubmitted INTEGER           , " +
            "    IsUpdated   INTEGER           , " +
            "    Void        INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_INDICATION
    String SQL_CREATE_INDICATION = " CREATE TABLE Indication   " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) , " +
            "    ProductID   INTEGER, " +
            "    IsUpdated   INTEGER        , " +
            "    IsSubmitted INTEGER        , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_INITIAL
    String SQL_CREATE_INITIAL = " CREATE TABLE Initial " +
            " (" +
            "    ID          INTEGER   NOT NULL, " +
            "    Name        CHAR (10) , " +
            "    IsUpdated   INTEGER      , " +
            "    IsSubmitted INTEGER   , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_LEGAL_ENTITY
    String SQL_CREATE_LEGAL_ENTITY = " CREATE TABLE LegalEntity " +
            " (" +
            "    ID             INTEGER       NOT NULL, " +
            "    TypeID         INTEGER, " +
            "    Name           NVARCHAR (50) , " +
            "    Address1       NVARCHAR (100) , " +
            "    Address2       NVARCHAR (100) , " +
            "    Country        NVARCHAR (50) , " +
            "    Governorate    NVARCHAR (50) , " +
            "    City           NVARCHAR (50) , " +
            "    District       NVARCHAR (50) , " +
            "    Street         NVARCHAR (50) , " +
            "    BuildingNumber NVARCHAR (50) , " +
            "    PhoneNumber    NVARCHAR (50) , " +
            "    BrickID        INTEGER, " +
            "    GPSLatitude    NVARCHAR (50) , " +
            "    GPSLongitude   NVARCHAR (50) , " +
            "    GPSAccuracy    Text, " +
            "    PostCodeID     INTEGER, " +
            "    MangerName     NVARCHAR (50) , " +
            "    Formulary      NVARCHAR (50) , " +
            "    WebsiteURL     NVARCHAR (50) , " +
            "    NextTenderDate Text, " +
            "    CreatedBy      INTEGER, " +
            "    UpdatedBy      INTEGER, " +
            "    CreatedTime    Text, " +
            "    UpdatedTime    Text, " +
            "    Updated        INTEGER, " +
            "    IsSubmitted    INTEGER        , " +
            "    IsUpdated      INTEGER      , " +
            "    Void           INTEGER " +
            " )";
    //endregion

    //region SQL_LEGAL_ENTITY_TYPE
    String SQL_CREATE_LEGAL_ENTITY_TYPE = " CREATE TABLE LegalEntityType " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Description NVARCHAR (50) , " +
            "    IsSubmitted INTEGER         , " +
            "    IsUpdated   INTEGER          , " +
            "    Void        INTEGER " +
            " )";
    //endregion


    //region SQL_CREATE_LINKED_AFFILIATION_PHARMACY
    String SQL_CREATE_LINKED_AFFILIATION_PHARMACY = "CREATE TABLE LinkedAffiliationPharmacy (" +
            "         PharmasistID     INTEGER    NOT NULL," +
            "         PharmacyID       INTEGER    NOT NULL," +
            "         AffiliationPhysicianID    INTEGER NOT NULL," +
            "         AffiliationLegalEntityID  INTEGER NOT NULL," +
            "         TeamID                    INTEGER NOT NULL," +
            "        IsUpdated           INTEGER," +
            "        IsSubmitted         INTEGER," +
            "        Void          INTEGER   ) ";
    //endregion

    //region SQL_CREATE_NEW
    String SQL_CREATE_NEW = " CREATE TABLE New "  +
            " ("+
            "    ID          INTEGER      " + "NOT NULL, "+
            "    NewTitle   " + "NVARCHAR (50)    , " +
            "    NewDetail   TEXT   , " +
            "    NewImage    NVARCHAR (50)    , " +
            "    NewColor    NVARCHAR (50)   , " +
            "    IsSeen      INTEGER, " +
            "    DateFrom    Text          , " +
            "    DateTo      Text          , " +
            "    IsSubmitted INTEGER              , "+
            "    IsUpdated   INTEGER               , "+
            "    Void        INTEGER)" ;
    //endregion

    //region SQL_CREATE_NEXT_CALL_OBJECTIVE
    String SQL_CREATE_NEXT_CALL_OBJECTIVE = " CREATE TABLE NextCallObjective " +
            " (" +
            "    ID          INTEGER       NOT NULL," +
            "    TeamID      INTEGER       NOT NULL, " +
            "    Description NVARCHAR (50) , " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_OBJECTIVES
    String SQL_CREATE_OBJECTIVES = " CREATE TABLE Objectives   " +
            " (" +
            "    ObjectiveID          INTEGER      NOT NULL, " +
            "    ObjectiveDescription VARCHAR (50) , " +
            "    IsSubmitted          INTEGER          , " +
            "    IsUpdated            INTEGER          , " +
            "    Void                 INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_ORDER_TAKING
    String SQL_CREATE_ORDER_TAKING = " CREATE TABLE OrderTaking"+
            " ("+
            "        ActivityID       INTEGER      NOT NULL, "+
            "         ProductID        INTEGER      NOT NULL, "+
            "         Stock            INTEGER    ,"+
            "         OrderQTY         INTEGER    ,"+
            "         BonusQTY         INTEGER"+
            "   )";
    //endregion

    //region SQL_CREATE_OFFICIAL_HOLIDAY
    String SQL_CREATE_OFFICIAL_HOLIDAY = " CREATE TABLE OfficialHoliday   " +
            " (" +
            "    ID            INTEGER  NOT NULL, " +
            "    Date          Text , " +
            "    PersonID      INTEGER, " +
            "    HolidayTypeID INTEGER, " +
            "    IsUpdated     INTEGER      , " +
            "    IsSubmitted   INTEGER      , " +
            "    Void          INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PARAMETER
    String SQL_CREATE_PARAMETER = " CREATE TABLE Parameter " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) , " +
            "    TypeID      INTEGER, " +
            "    IsUpdated   INTEGER          , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PARAMETER_GROUP
    String SQL_CREATE_PARAMETER_GROUP = " CREATE TABLE ParameterGroup" +
            " (" +
            "        ID          INTEGER     NOT NULL," +
            "        Name        NVARCHAR (50) NOT NULL" +
            "    )";
    //endregion

    //region SQL_CREATE_PARAMETER_GROUP_HIERARCHY
    String SQL_CREATE_PARAMETER_GROUP_HIERARCHY = "CREATE TABLE ParameterGroupHierarchy" +
            " (" +
            "        TeamID      INTEGER   NOT NULL," +
            "        SpecialityID INTEGER  NOT NULL," +
            "        ParameterGroupID   INTEGER  NOT NULL," +
            "        ParameterGroupParentID     INTEGER    NOT NULL," +
            "        LayerTypeID   INTEGER NOT NULL," +
            "        Weight        INTEGER    NOT NULL," +
            "        EDigits       INTEGER," +
            "        LowerLayerItems   INTEGER" +
            "    )";
    //endregion

    //region SQL_CREATE_PARAMETER_TYPE
    String SQL_CREATE_PARAMETER_TYPE = " CREATE TABLE ParameterType " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) , " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_PARAMETER_VALUE
    String SQL_CREATE_PARAMETER_VALUE = " CREATE TABLE ParameterValue " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) NOT NULL, " +
            "    ParameterID INTEGER, " +
            "    IsUpdated   INTEGER        , " +
            "    IsSubmitted INTEGER    , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PERSON
    String SQL_CREATE_PERSON = " CREATE TABLE Person " +
            " (" +
            "    ID           INTEGER       NOT NULL, " +
            "    Name         NVARCHAR (50), " +
            "    LogIN        NVARCHAR (50) , " +
            "    Password     NVARCHAR (50) , " +
            "    Address      NVARCHAR (50) , " +
            "    PhoneNumber  NVARCHAR (50) , " +
            "    EMail        NVARCHAR (50) , " +
            "    LastLogin    Text, " +
            "    DeviceNumber NVARCHAR (50) , " +
            "    CreatedBy    INTEGER, " +
            "    UpdatedBy    INTEGER, " +
            "    CreatedTime  Text, " +
            "    UpdatedTime  Text, " +
            "    IsSubmitted  INTEGER           , " +
            "    IsUpdated    INTEGER           , " +
            "    Void         INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_PERSON_CYCLE
    String SQL_CREATE_PERSON_CYCLE = " CREATE TABLE PersonCycle " +
            " (" +
            "    CycleID     INTEGER NOT NULL, " +
            "    PersonID    INTEGER NOT NULL, " +
            "    TargetPoint INTEGER NOT NULL, " +
            "    WorkingDay  INTEGER NOT NULL, " +
            "    NumberOfActivity   INTEGER,  " +
            "    ApprovedOutOfTerritoryVisits INTEGER,  " +
            "    ApprovedOutOfTerritoryHospitalVisits INTEGER,  " +
            "    ApprovedOutOfTerritoryPharmacyVisits INTEGER,  " +
            "     FTFVisitsPerDay INTEGER , " +
            "    HospitalVisitsPerDay INTEGER , " +
            "    PharmacyVisitsPerDay INTEGER , " +
            "    IsUpdated   INTEGER     , " +
            "    IsSubmitted INTEGER     , " +
            "    Void        INTEGER " +
            "   )";
    //endregion

    //region SQL_CREATE_PERSON_TEAM
    String SQL_CREATE_PERSON_TEAM = " CREATE TABLE PersonTeam " +
            " (" +
            "    PersonID    INTEGER  NOT NULL, " +
            "    TeamID      INTEGER  NOT NULL, " +
            "    BeginDate   Text     NOT NULL, " +
            "    EndDate     Text , " +
            "    IsUpdated   INTEGER      , " +
            "    IsSubmitted INTEGER      , " +
            "    Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PERSON_VACATION
    String SQL_CREATE_PERSON_VACATION = " CREATE TABLE PersonVacation " +
            " (" +
            "    PersonID       INTEGER       NOT NULL, " +
            "    VacationTypeID INTEGER       NOT NULL, " +
            "    Date           Text      , " +
            "    TimeFrom       Text, " +
            "    TimeTo         Text,  " +
            "     StatusID       INTEGER , "+
            "    Reason         NVARCHAR (50) , " +
            "    Approved       INTEGER , " +
            "     ApprovedBy     INTEGER , " +
            "     Seen     INTEGER, " +
            "    IsUpdated      INTEGER            , " +
            "    IsSubmitted    INTEGER            , " +
            "    Void           INTEGER             " +
            "	)";
    //endregion

    //region SQL_CREATE_PHARMACY
    String SQL_CREATE_PHARMACY = "CREATE TABLE Pharmacy  (" +
            "    ID              INTEGER    NOT NULL," +
            "    Name            NVARCHAR (50)     NOT NULL," +
            "    Address1        NVARCHAR (50)     NOT NULL," +
            "    Address2        NVARCHAR (50)," +
            "    Address3        NVARCHAR (50)," +
            "    Address4        NVARCHAR (50)," +
            "    BrickID         INTEGER ," +
            "    DistributerID   INTEGER ," +
            "    BranchID        INTEGER ," +
            "    UnifiedCustomerCode    INTEGER ," +
            "    CustomerType           INTEGER ," +
            "    CreatedBy       INTEGER ," +
            "    UpdatedBy       INTEGER ," +
            "    CreatedTime     Text    ," +
            "    UpdatedTime     Text    , " +
            "    IsUpdated      INTEGER            , " +
            "    IsSubmitted    INTEGER            , " +
            "    Void           INTEGER             " +
            "	)";
    //endregion

    //region SQL_CREATE_PHARMACY_ACTIVITY
    String SQL_CREATE_PHARMACY_ACTIVITY = " CREATE TABLE PharmacyActivity " +
            " (" +
            "    PharmacyID     INTEGER NOT NULL, " +
            "    ActivityID     INTEGER NOT NULL, " +
            "    ProductID      INTEGER NOT NULL, " +
            "    Availability   INTEGER, " +
            "    PrescriptionID INTEGER," +
            "    NoOfAvailableUnits INTEGER, " +
            "    NoOfConsumedUnits  INTEGER, " +
            "    InListed     INTEGER, " +
            "     NextTenderDate    TEXT, " +
            "    IsSubmitted    INTEGER     , " +
            "    IsUpdated      INTEGER      , " +
            "    Void           INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PHARMACY_PRODUCT_COMPETITOR
    String SQL_CREATE_PHARMACY_PRODUCT_COMPETITOR = " CREATE TABLE PharmacyProductCompatitor " +
            " (" +
            "    ProductFamilyID INTEGER NOT NULL, " +
            "    ProductID       INTEGER, " +
            " NoOfAvailableUnits    INTEGER, " +
            " NoOfConsumedUnits  INTEGER, " +
            "    InListed         INTEGER, " +
            " PharmacyID      INTEGER NOT NULL, " +
            " CompatitorID    INTEGER NOT NULL, " +
            " ActivityID      INTEGER NOT NULL " +
            " )";
    //endregion

    //region SQL_CREATE_PHYSICIAN
    String SQL_CREATE_PHYSICIAN = " CREATE TABLE Physician " +
            " (" +
            "    ID           INTEGER           NOT NULL, " +
            "    InitialID    INTEGER, " +
            "    Title        NVARCHAR (50)     ," +
            "    AcademicDegreeID INTEGER         , " +
            "    FirstName    NVARCHAR (50)     , " +
            "    SecondName   NVARCHAR (50)     , " +
            "    ThirdName    NVARCHAR (50)      , " +
            "    FourthName   NVARCHAR (50)     , " +
            "    Email        NVARCHAR (50)     , " +
            "    PhoneNumber  NVARCHAR (50)     , " +
            "    MobileNumber NVARCHAR (50)     , " +
            "    BirthDate    Text          , " +
            "    SpecialityID INTEGER, " +
            "    Picture      BLOB (2147483647), " +
            "    FaceBook     VARCHAR (50)      , " +
            "    Skype        VARCHAR (50)      , " +
            "    Twitter      VARCHAR (50)      , " +
            "    LinkedIn     VARCHAR (50)      , " +
            "    WebSite      VARCHAR (50)      , " +
            "    CreatedBy    INTEGER, " +
            "    UpdatedBy    INTEGER, " +
            "    CreatedTime  Text, " +
            "    UpdatedTime  Text, " +
            "    IsUpdated    INTEGER                , " +
            "    IsSubmitted  INTEGER                , " +
            "    Void         INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PHYSICIAN_ACTIVITY
    String SQL_CREATE_PHYSICIAN_ACTIVITY = " CREATE TABLE PhysicianActivity " +
            " (" +
            "    PhysicianID INTEGER NOT NULL, " +
            "    ActivityID  INTEGER NOT NULL, " +
            "    IsPrimary   INTEGER " +
            " )";

    /**
     * Uses the PhysicianID, ActivityID and IsPrimary layout of PhysicianActivity and adds Void.
     * onUpgrade creates this table and then tries to add IsPrimary; when the CREATE has just made
     * that column, the ALTER throws and the catch drops the error.
     */
    String SQL_CREATE_MULTIPLE_PHYSICIAN_ACTIVITY = " CREATE TABLE MultiplePhysicianActivity " +
            " (" +
            "    PhysicianID INTEGER NOT NULL, " +
            "    ActivityID  INTEGER NOT NULL, " +
            "    IsPrimary   INTEGER  , " +
            " Void   INTEGER" +
            " )";
    /**
     * Bare link table pairing a PhysicianID with an ActivityID. Both columns are NOT NULL, and
     * unlike most tables here it has no Void, IsUpdated or IsSubmitted column.
     */
    String SQL_CREATE_GROUP_VISIT_PHYSICIAN = " CREATE TABLE GroupVisitPhysician " +
            " (" +
            "    PhysicianID INTEGER NOT NULL, " +
            "    ActivityID  INTEGER NOT NULL " +
            " )";
    //endregion

    //region SQL_INDEX_PHYSICIAN_ACTIVITY
    String SQL_INDEX_PHY_ACT_PHYSICIAN_ID = "CREATE INDEX PhyAct_PhysicianID_idx ON PhysicianActivity(PhysicianID)" ;

    /**
     * Second index on PhysicianActivity. With one index on PhysicianID and one on ActivityID,
     * lookups in both directions can use an index: the physicians of an activity, or the
     * activities of a physician.
     */
    String SQL_INDEX_PHY_ACY_ACTIVITY_ID = "CREATE INDEX PhyAcy_ActivityID_idx ON PhysicianActivity(ActivityID)" ;

    //endregion

    //region SQL_CREATE_PHYSICIAN_PARAMETER
    String SQL_CREATE_PHYSICIAN_PARAMETER = " CREATE TABLE PhysicianParameter " +
            " (" +
            "        PhysicianID       INTEGER    NOT NULL," +
            "        ParameterValueID  INTEGER    NOT NULL, " +
            "    CreatedBy    INTEGER, " +
            "    UpdatedBy    INTEGER, " +
            "    CreatedTime  Text, " +
            "    UpdatedTime  Text, " +
            "    IsUpdated    INTEGER                , " +
            "    IsSubmitted  INTEGER                , " +
            "    Void         INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_POSITION
    String SQL_CREATE_POSITION = " CREATE TABLE Position " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50) , " +
            "    IsUpdated   INTEGER            , " +
            "    IsSubmitted INTEGER            , " +
            "    Void        INTEGER " +
            " )";


    //endregion

    //region SQL_CREATE_POST_CALL_ANALYSIS
    String SQL_CREATE_POST_CALL_ANALYSIS = " CREATE TABLE PostCallAnalysis " +
            " (" +
            "    ID          INTEGER       NOT NULL,"+
            "    TeamID      INTEGER       NOT NULL, " +
            "    Description NVARCHAR (50) , " +
            "    IsUpdated   INTEGER           , " +
            "    IsSubmitted INTEGER           , " +
            "    Void        INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_POST_CODE
    String SQL_CREATE_POST_CODE = " CREATE TABLE PostCode " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    ReferenceID INTEGER, " +
            "    Description NVARCHAR (50) , " +
            "    IsUpdated   INTEGER            , " +
            "    IsSubmitted INTEGER            , " +
            "    Void        INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_POST_CODE_REFERENCE
    String SQL_CREATE_POST_CODE_REFERENCE = " CREATE TABLE PostCodeReference " +
            " (" +
            "    Reference        INTEGER       NOT NULL, " +
            "    DistributeOffice NVARCHAR (50) , " +
            "    IsSubmitted      INTEGER            , " +
            "    IsUpdated        INTEGER            , " +
            "    Void             INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_PRESCRIPTION
    String SQL_CREATE_PRESCRIPTION = " CREATE TABLE Prescription " +
            " (" +
            "    ID   INTEGER       NOT NULL, " +
            "    Name NVARCHAR (50) , " +
            "    Void INTEGER " +
            "	)";
    //endregion

    //region SQL_CREATE_PRODUCT
    String SQL_CREATE_PRODUCT = " CREATE TABLE Product " +
            " (" +
            "    ID              INTEGER       NOT NULL, " +
            "    Name            NVARCHAR (50) , " +
            "    UnitPriceLC     FLOAT, " +
            "    UnitWeight      FLOAT, " +
            "    NoUnitPerBox    INTEGER, " +
            "    IMSMarketID     INTEGER, " +
            "    ProductFamilyID INTEGER, " +
            "    IsSubmitted     INTEGER        , " +
            "    IsUpdated       INTEGER       , " +
            "    Void            INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PRODUCT_COMPETITOR
    String SQL_CREATE_PRODUCT_COMPETITOR = " CREATE TABLE ProductCompatitor " +
            " (" +
            "    ID              INTEGER       NOT NULL, " +
            "    Name            NVARCHAR (50) , " +
            "    UnitPriceLC     FLOAT, " +
            "    UnitWeight      FLOAT, " +
            "    NoUnitPerBox    INTEGER, " +
            " ProductID       INTEGER   NOT NULL, " +
            " Ratio           FLOAT,  " +
            "    IMSMarketID     INTEGER, " +
            "    ProductFamilyID INTEGER, " +
            " CompetitorBrandID INTEGER, " +
            "    IsSubmitted     INTEGER        , " +
            "    IsUpdated       INTEGER       , " +
            "    Void            INTEGER " +
            " )";
    //endregion SQL_CREATE_PRODUCT_COMPETITOR

    //region SQL_CREATE_PRODUCT_FAMILY
    String SQL_CREATE_PRODUCT_FAMILY = " CREATE TABLE ProductFamily " +
            " (" +
            "    ID                 INTEGER       NOT NULL, " +
            "    Name               NVARCHAR (50) , " +
            "    TherapeuticClassID INTEGER, DefaultFTFIndicationID INTEGER ,  DefaultHospitalIndicationID INTEGER , DefaultPharmacyIndicationID INTEGER , " +
            "    IsSubmitted        INTEGER        , " +
            "    IsUpdated          INTEGER       , " +
            "    Void               INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PRODUCT_FAMILY_COMMENT
    String SQL_CREATE_PRODUCT_FAMILY_COMMENT = " CREATE TABLE ProductFamilyComment " +
            " (" +
            "    ID              INTEGER       NOT NULL, " +
            "    Description     NVARCHAR (50) , " +
            "    ProductFamilyID INTEGER, " +
            "    IsSubmitted     INTEGER       , " +
            "    IsUpdated       INTEGER      , " +
            "    Void            INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_PRODUCT_SAMPLE_PER_CLASS
    String SQL_CREATE_PRODUCT_SAMPLE_PER_CLASS = " CREATE TABLE ProductSamplePerClass " +
            "        (" +
            "        ProductID INTEGER NOT NULL, " +
            "         TeamID INTEGER NOT NULL, " +
            "         SpecialityID INTEGER NOT NULL, " +
            "         Class TEXT NOT NULL, " +
            "         Jan INTEGER, " +
            "         Feb INTEGER, " +
            "         March INTEGER, " +
            "         Apr INTEGER, " +
            "         May INTEGER, " +
            "         Jun INTEGER, " +
            "         Jul INTEGER, " +
            "         Aug INTEGER, " +
            "         Sep INTEGER, " +
            "         Oct INTEGER, " +
            "         Nov INTEGER, " +
            "         Dec INTEGER, " +
            "         Cycle_VisitFlag INTEGER   ) " ;
    //endregion

    //region SQL_CREATE_PROMOTIONAL_MATERIAL
    String SQL_CREATE_PROMOTIONAL_MATERIAL = " CREATE TABLE PromotionalMaterial " +
            " (" +
            "    ID          INTEGER       NOT NULL, " +
            "    Name        NVARCHAR (50), " +
            "    IsUpdated   INTEGER      , " +
            "    IsSubmitted INTEGER          , " +
            "    Void        INTEGER       " +
            " )";
    //endregion

    //region SQL_CREATE_PROMOTIONAL_PLAN
    String SQL_CREATE_PROMOTIONAL_PLAN = " CREATE TABLE PromotionalPlan   " +
            " (" +
            "     SpecialityID INTEGER NOT NULL," +
            "     CycleID      INTEGER NOT NULL," +
            "     TeamID       INTEGER NOT NULL," +
            "     Product1ID   INTEGER," +
            "     Product2ID   INTEGER," +
            "     Product3ID   INTEGER," +
            "     Product4ID   INTEGER," +
            "     IsUpdated    INTEGER     ," +
            "     IsSubmitted  INTEGER     ," +
            "     Void         INTEGER ) ";
    //endregion

    //region SQL_CREATE_REFERENCE_PHARMACY
    String SQL_CREATE_REFERENCE_PHARMACY = " CREATE TABLE ReferencePharmacy   " +
            " (" +
            "     PharmacyID    INTEGER       NOT NULL," +
            "     Name          NVARCHAR (50) ," +
            "     Address1      NVARCHAR (50) ," +
            "     Address2      NVARCHAR (50) ," +
            "     Address3      NVARCHAR (50) ," +
            "     Address4      NVARCHAR (50) ," +
            "     GPSLongitude  NVARCHAR (50) ," +
            "     GPSLatitude   NVARCHAR (50) ," +
            "     ClientBrickID INTEGER," +
            "     CustomerType  INTEGER," +
            "     IsSubmitted   INTEGER    ," +
            "     IsUpdated     INTEGER    ," +
            "     Void          INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_REGION
    String SQL_CREATE_REGION = " CREATE TABLE Region   " +
            " (" +
            "     ID          INTEGER       NOT NULL," +
            "     Name        NVARCHAR (50)  ," +
            "     CountryID   INTEGER       NOT NULL," +
            "     IsSubmitted INTEGER            ," +
            "     IsUpdated   INTEGER            ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_COUNTRY_WEEKEND
    String SQL_CREATE_COUNTRY_WEEKEND = " CREATE TABLE CountryWeekend " +
            " (" +
            "     CountryID   INTEGER    NOT NULL," +
            "     Day          TEXT   )";
    //endregion

    //region SQL_CREATE_PUBLIC_HOLIDAY
    String SQL_CREATE_PUBLIC_HOLIDAY =" CREATE TABLE PublicHoliday " +
            " (" +
            "       CountryID INTEGER NOT NULL, " +
            "       TypeID INTEGER NOT NULL, " +
            "       Date   TEXT   NOT NULL" +
            "    )   " ;

    //endregion

    //region SQL_CREATE_AFFILIATION_PRODUCT_PACK
    String SQL_CREATE_AFFILIATION_PRODUCT_PACK = " CREATE TABLE AffiliationProductPack " +
            " (" +
            "	PhysicianID INTEGER NOT NULL, " +
            "	LegalEntityID INTEGER NOT NULL, " +
            "	TeamID INTEGER NOT NULL, " +
            " PersonID INTEGER NOT NULL, " +
            " TargetUnit INTEGER , " +
            " Comments TEXT , " +
            "	ProductPackID INTEGER NOT NULL, " +
            "	RXUnit INTEGER NULL, " +
            "		" +
            "	IsSubmitted INTEGER , " +
            "	IsUpdated INTEGER , " +
            "   UpdatedTime TEXT , " +
            "	Void INTEGER    ) ";
    //endregion

    //region SQL_CREATE_AFFILIATION_COMPETITOR_PACK
    String SQL_CREATE_AFFILIATION_COMPETITOR_PACK = " CREATE TABLE AffiliationCompetitorPack " +
            " (" +
            "	PhysicianID INTEGER NOT NULL, " +
            "	LegalEntityID INTEGER NOT NULL, " +
            "	TeamID INTEGER NOT NULL, " +
            "	ProductPackID INTEGER NOT NULL, " +
            "	CompetitorPackID INTEGER NOT NULL, " +
            "	RXUnit INTEGER NULL, " +
            "		" +
            "	IsSubmitted INTEGER , " +
            "	IsUpdated INTEGER , " +
            "	Void INTEGER    ) ";

    //endregion

    //region SQL_CREATE_REPORT_TO
    String SQL_CREATE_REPORT_TO = " CREATE TABLE ReportTo " +
            " (" +
            "     PersonID    INTEGER  NOT NULL," +
            "     PositionID  INTEGER  NOT NULL," +
            "     ReportToID  INTEGER  NOT NULL," +
            "     DateFrom    Text  ," +
            "     DateTo      Text ," +
            "     IsUpdated   INTEGER       ," +
            "     IsSubmitted INTEGER       ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_REQUEST
    String SQL_CREATE_REQUEST = " CREATE TABLE Request " +
            " (" +
            "     ID          INTEGER       NOT NULL," +
            "     TeamID      INTEGER       NOT NULL," +
            "     Name        NVARCHAR (50) ," +
            "     IsSubmitted INTEGER       ," +
            "     IsUpdated   INTEGER   ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_RESIDENT_ACTIVITY
    String SQL_CREATE_RESIDENT_ACTIVITY = " CREATE TABLE ReisdentActivity " +
            " (" +
            "     ReisdentActivityID          INTEGER       NOT NULL," +
            "     ReisdentLegalEntityName      TEXT     ," +
            "     ReisdentLegalEntityID        INTEGER  , " +
            "      ReisdentPhysicianName        TEXT ," +
            "     ReisdentSpecialityID       INTEGER ," +
            "      ReisdentSpecialityName     TEXT " +
            "      ) ";
    //endregion

    //region SQL_CREATE_ROSTER

    String SQL_CREATE_ROSTER = " CREATE TABLE Roster " +
            " (" +
            "     ID          INTEGER       NOT NULL," +
            "     Name        NVARCHAR (50) ," +
            "     Longtude    NVARCHAR (50) ," +
            "     Latitude    NVARCHAR (50) ," +
            "     Version     NVARCHAR (50) ," +
            "     LastSync    NVARCHAR (100) ," +
            "     VisitsPerDay        	INTEGER  ," +
            "     HospitalVisitsPerDay    INTEGER ," +
            "     PharmacyVisitsPerDay    INTEGER , " +
            "      DebugFlag   INTEGER            ," +
            "      DeviceSerial TEXT   ," +
            "     HardwareSerial TEXT ," +
            "      AppsPermitFakeGPS TEXT ," +
            "      IsSubmitted INTEGER           ," +
            "     IsUpdated   INTEGER            ," +
            "     Void        INTEGER )";

    //endregion

    //region SQL_CREATE_ROSTER_BRICK
    String SQL_CREATE_ROSTER_BRICK = " CREATE TABLE RosterBrick " +
            " (" +
            "     RosterID    INTEGER  NOT NULL," +
            "     BrickID     INTEGER  NOT NULL," +
            "     BeginDate   Text  ," +
            "     EndDate     Text ," +
            "     IsSubmitted INTEGER       ," +
            "     IsUpdated   INTEGER       ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_ROSTER_HOSPITAL
    String SQL_CREATE_ROSTER_HOSPITAL = "CREATE TABLE RosterHospital " +
            " (" +
            "              RosterID     INTEGER   NOT NULL," +
            "              HospitalID   INTEGER   NOT NULL," +
            "               SpecialityID INTEGER   NOT NULL, " +
            "                TeamID       INTEGER   NOT NULL " +
            " )";


    //endregion

    //region SQL_CREATE_ROSTER_PERSON
    String SQL_CREATE_ROSTER_PERSON = " CREATE TABLE RosterPerson " +
            " (" +
            "     RosterID    INTEGER  NOT NULL," +
            "     PersonID    INTEGER  NOT NULL," +
            "     BeginDate   Text  ," +
            "     EndDate     Text ," +
            "     IsUpdated   INTEGER      ," +
            "     IsSubmitted INTEGER       ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_SERVICE_PURPOSE
    String SQL_CREATE_SERVICE_PURPOSE = " CREATE TABLE ServicePurpose " +
            " (" +
            "      ID       INTEGER NOT NULL," +
            "      TeamID   INTEGER NOT NULL," +
            "      Description     NVARCHAR (500)," +
            "      IsSubmitted INTEGER          ," +
            "     IsUpdated   INTEGER ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_ACTIVITY_SERVICE_PURPOSE
    String SQL_CREATE_ACTIVITY_SERVICE_PURPOSE = " CREATE TABLE ActivityServicePurpose " +
            " (" +
            "  ActivityID    INTEGER NOT NULL ," +
            "  ServicePurposeID INTEGER NOT NULL ," +
            "      IsSubmitted INTEGER          ," +
            "     IsUpdated   INTEGER ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_SHIFT
    String SQL_CREATE_SHIFT = " CREATE TABLE Shift " +
            " (" +
            "     ShiftID          INTEGER       NOT NULL," +
            "     LegalEntityID         INTEGER        ," +
            "     PhysicianID   INTEGER ," +
            "      TeamID        INTEGER ," +
            "      TimeSlot     Text  NVARCHAR (50)," +
            "     IsSubmitted INTEGER          ," +
            "     IsUpdated   INTEGER ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_SLIDE
    String SQL_CREATE_SLIDE = "CREATE TABLE Slide " +
            " (" +
            "     ID             INTEGER      NOT NULL," +
            "     Name           NVARCHAR (50)  NOT NULL," +
            "     BrochureID     INTEGER," +
            "     IndicationID   INTEGER," +
            "     ImageName      NVARCHAR (50)," +
            "     IsPrimary      INTEGER," +
            "     IsUpdated      INTEGER," +
            "     IsSubmitted    INTEGER," +
            "     Void           INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_SPECIALITY
    String SQL_CREATE_SPECIALITY = " CREATE TABLE Speciality " +
            " (" +
            "     ID               INTEGER       NOT NULL," +
            "     Description      NVARCHAR (50) ," +
            "     ShortDescription NVARCHAR (5)  ," +
            "     IsUpdated        INTEGER  ," +
            "     IsSubmitted      INTEGER     ," +
            "     Void             INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_STATUS
    String SQL_CREATE_STATUS = "CREATE TABLE Status  " +
            " (" +
            "      ID          INTEGER    NOT NULL," +
            "      Name        NVARCHAR (50)   NOT NULL " +
            " )";
    //endregion

    //region SQL_CREATE_TARGET
    String SQL_CREATE_TARGET = "CREATE TABLE Target   " +
            " (" +
            "    TerritoryID       INTEGER   NOT NULL," +
            "    YEAR              INTEGER   NOT NULL," +
            "    MONTH             INTEGER   NOT NULL," +
            "    SKUID             INTEGER   NOT NULL," +
            "    TARGETUNITS       INTEGER   NOT NULL," +
            "    PersonID          INTEGER   NOT NULL," +
            "    TARGETVALLC       FLOAT     NOT NULL," +
            "    Void              INTEGER   )";
    //endregion

    //region SQL_CREATE_TEAM
    String SQL_CREATE_TEAM = " CREATE TABLE Team " +
            " (" +
            "     ID          INTEGER       NOT NULL," +
            "     Name        NVARCHAR (50) ," +
            "     GracePeriod	INTEGER ," +
            "     IsSubmitted INTEGER           ," +
            "     IsUpdated   INTEGER           ," +
            "      IsParameterMandatory INTEGER , " +
            "       IsLEGPSMandatory     INTEGER , " +
            " DefaultFTFPostCallAnalysisID INTEGER , " +
            " DefaultFTFNextCallAnalysisID INTEGER , " +
            " DefaultHospitalPostCallAnalysisID INTEGER , " +
            " DefaultHospitalNextCallAnalysisID INTEGER , " +
            " DefaultPharmacyPostCallAnalysisID INTEGER , " +
            " DefaultPharmacyNextCallAnalysisID INTEGER , " +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_TEAM_NEW
    String SQL_CREATE_TEAM_NEW = " CREATE TABLE TeamNew " +
            " (" +
            "     TeamID INTEGER NOT NULL," +
            "     NewID  INTEGER NOT NULL " +
            " )";
    //endregion

    //region SQL_CREATE_TEAM_PRODUCT
    String SQL_CREATE_TEAM_PRODUCT = " CREATE TABLE TeamProduct " +
            " (" +
            "     TeamID          INTEGER NOT NULL," +
            "     ProductFamilyID INTEGER NOT NULL " +
            " )";
    //endregion

    //region SQL_CREATE_TEAM_SPECIALITY_PARAMETER
    String SQL_CREATE_TEAM_SPECIALITY_PARAMETER = " CREATE TABLE TeamSpecialityParameter " +
            " (" +
            "     TeamID       INTEGER NOT NULL," +
            "     SpecialityID INTEGER NOT NULL," +
            "     ParameterID  INTEGER NOT NULL," +
            "     ParameterGroupID    INTEGER NOT NULL," +
            "     Weight       INTEGER  ," +
            "     IsUpdated    INTEGER      ," +
            "     IsSubmitted  INTEGER      ," +
            "     Void         INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_TEAM_SPECIALITY_PARAMETER_VALUE
    String SQL_CREATE_TEAM_SPECIALITY_PARAMETER_VALUE = " CREATE TABLE TeamSpecialityParameterValue " +
            " (" +
            "     TeamID           INTEGER NOT NULL," +
            "     SpecialityID     INTEGER NOT NULL," +
            "     ParameterValueID INTEGER NOT NULL," +
            "     Value            INTEGER  ," +
            "     IsUpdated        INTEGER      ," +
            "     IsSubmitted      INTEGER      ," +
            "     Void             INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_TERRITORY
    String SQL_CREATE_TERRITORY = " CREATE TABLE Territory   " +
            " (" +
            "     ID          INTEGER       NOT NULL," +
            "     Name        NVARCHAR (50)  ," +
            "     RegionID    INTEGER       NOT NULL," +
            "     IsSubmitted INTEGER           ," +
            "     IsUpdated   INTEGER            ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_THERAPEUTIC_CLASS
    String SQL_CREATE_THERAPEUTIC_CLASS = " CREATE TABLE TherapeuticClass " +
            " (" +
            "     ID          INTEGER       NOT NULL," +
            "     Name        NVARCHAR (50)  ," +
            "     IsSubmitted INTEGER            ," +
            "     IsUpdated   INTEGER            ," +
            "     Void        INTEGER " +
            " )";
    //endregion

    //region SQL_CREATE_VACATION_TYPE
    String SQL_CREATE_VACATION_TYPE = " CREATE TABLE VacationType " +
            " (" +
            "     ID          INTEGER       NOT NULL," +
            "     Name        NVARCHAR (50)  ," +
            "     IsUpdated   INTEGER            ," +
            "     IsSubmitted INTEGER  ," +
            "     Void        INTEGER          )";
    //endregion

    //region SQL_CREATE_JSON_OBJECT
    String SQL_CREATE_JSON_OBJECT = " CREATE TABLE JSONObject " +
            " (" +
            "      ID        INTEGER     NOT NULL," +
            "      Value     NVARCHAR(5000000) ," +
            "      Response  NVARCHAR(20) ," +
            "      CreatedTime   NVARCHAR(500), " +
            "       CreatedBy     INTEGER," +
            "      IsSubmitted   INTEGER   )";

    //endregion

    //region SQL_CREATE_CORPORATE
    String SQL_CREATE_CORPORATE = " CREATE TABLE Corporate "+
    " ( " +
    " ID INTEGER  NOT NULL , " +
    " Name NVARCHAR(50) NOT NULL, " +
    " Logo NVARCHAR(50) , " +
    " Theme NVARCHAR(50) , " +
    " TimeZone NVARCHAR(50) , " +
    " Email NVARCHAR(50) , " +
    " HospitalVisit INTEGER , " +
    " PharmacyVisit INTEGER , " +
    " CompanyWebSite NVARCHAR(50) , " +
    " ApplicationWebSite NVARCHAR(50) , " +
    " SocialMedia INTEGER , " +
    " ServicePort INTEGER , " +
    " TargetCalculation INTEGER , " +
    " DaysInTerritoryCalculationParameter INTEGER , " +
    " AccomplishConfirmationMSG INTEGER , " +
    " CoachingVisitFlag INTEGER , " +
    " PlannedAndAccomplishInPast  INTEGER , " +
    " GroupVisitFlag INTEGER , " +
            "   NotVisitedPhysicianFlag INTEGER , " +
    " NotVisitedFilterInCoverageList IMTEGER , " +
    " CovigilanceEmail TEXT , " +
    " CovigilanceForm INTEGER , " +
    " MyBestTimeToVisit INTEGER , " +
            "MultiplePhysicianActivityFlag INTEGER , " +
            " CoverageByAffiliationOrPhysician INTEGER , " +
    " ObjectiveMethodology INTEGER , " +
    " PostCallMandatory INTEGER , " +
    " NextCallMandatory INTEGER , " +
    " SampleMandatory INTEGER , " +
    " PromotionalMaterialMandatory INTEGER , " +
            " CoverageByListOrGeneratedFTF INTEGER , " +
            " CoverageByListOrGeneratedPharmacy INTEGER , " +
    " Temp4 NVARCHAR(50) , " +
    " Temp5 NVARCHAR(50) , " +
    " Void INTEGER    ) " ;
    //endregion

    //region SQL_CREATE_EXCEPTION_LOG
    String SQL_CREATE_EXCEPTION_LOG = " CREATE TABLE ExceptionLog " +
            " ( " +
            " ID INTEGER NOT NULL , " +
            " Message TEXT NOT NULL , " +
            " InnerException TEXT , " +
            " ClassName  NVARCHAR(50) , " +
            " MethodName NVARCHAR(50) , " +
            " DevicePlatform NVARCHAR(50) , " +
            " ExceptionDateTime TEXT , " +
            " Browser NVARCHAR(50) , " +
            " PersonID INTEGER , " +
            " DeviceNumber NVARCHAR(50)," +
            " IsSubmitted INTEGER " +
            "  ) ";
    //endregion

    //region SQL_CREATE_ACTIVITY_LOG
    String SQL_CREATE_ACTIVITY_LOG = " Create TABLE ActivityLog " +
            " ( SqliteQuery TEXT NOT NULL, " +
            " CreatedTime TEXT, " +
            " GUID TEXT, " +
            " Moreinfo TEXT " +
            "  ) " ;
    /**
     * ActionPlan's ID column accepts NULL, unlike most ID columns in this schema, which are
     * declared NOT NULL. CV_CC_ActionPlan refers to it through its nullable ActionPlanID.
     */
    String SQL_CREATE_ACTION_PLAN = " CREATE TABLE ActionPlan  " +
            " ( " +
            " ID  INTEGER  , " +
            "  Name  TEXT , " +
            "     Void  INTEGER   ) ";

    /**
     * Coaching criteria lookup table. CoachingCriteriaExpectedBehaviour, CV_CC_ActionPlan and
     * PlannedCoachingCriteriaPerVisit each hold a NOT NULL CoachingCriteriaID that matches this ID
     * by value only, since no foreign key constraint is declared.
     */
    String SQL_CREATE_COACHING_CRITERIA = "  " +
            " CREATE TABLE CoachingCriteria (  " +
            " ID INTEGER NOT NULL , " +
            " Name TEXT NULL , " +
            " Void INTEGER " +
            " )   " ;

    /**
     * Links a coaching visit to an activity and records the supervisor's GPS values as text, with
     * audit columns. Void is NOT NULL here, so every insert must supply it or SQLite rejects the
     * row.
     */
    String SQL_CREATE_COACHING_VISIT_ACTIVITY ="   CREATE TABLE CoachingVisit_Activity ( " +
            " CoachingVisitID INTEGER NOT NULL , "+
            " ActivityID INTEGER NOT NULL, "+
            " Accompanied INTEGER , "+
            " SupervisorGPSLatitude nvarchar(50) , " +
            " SupervisorGPSLongtitude nvarchar(50) , " +
            " CreatedBy INTEGER , " +
            " UpdatedBy INTEGER , " +
            " CreatedTime TEXT , " +
            " UpdateTime TEXT , " +
            " IsUpdated INTEGER , " +
            " IsSubmitted INTEGER , " +
            " Void INTEGER NOT NULL  )";

    /**
     * Six columns are NOT NULL: ID, SupervisorID, MSRID, StatusID, CycleID and Void, so an insert
     * must set all six. GUID is a separate text column next to the integer ID. PlaningDate,
     * ReportDate and the audit times are stored as TEXT.
     */
    String SQL_CREATE_COACHING_VISIT = "    " +
            " CREATE TABLE CoachingVisit  ( " +
            " GUID TEXT , " +
            " ID INTEGER  NOT NULL , " +
            " SupervisorID INTEGER NOT NULL , "  +
            " MSRID INTEGER NOT NULL ,  "+
            " SalesManagerID INTEGER , "+
            " PlaningDate TEXT NULL , "+
            " ReportDate TEXT , "+
            " StatusID INTEGER NOT NULL , "+
            " CycleID INTEGER NOT NULL , "+
            " CountryID INTEGER , "+
            " TeamID INTEGER ,  "  +
            " DMComment TEXT , " +
            " MSRComment TEXT , "+
            " CreatedBy INTEGER ,  "+
            " UpdatedBy INTEGER ,  "+
            " CreatedTime TEXT , "+
            " UpdatedTime TEXT ,  "+
            " IsUpdated INTEGER ,  "+
            " IsSubmitted INTEGER ,  "+
            " Void INTEGER NOT NULL   " +
            "  ) ";

    /**
     * One row per coaching visit and criterion. The row holds an optional ActionPlanID, a due date
     * as text and AvgScore as a REAL, plus the sync flags and Void.
     */
    String SQL_CREATE_CV_CC_ACTION_PLAN = " " +
            " CREATE TABLE CV_CC_ActionPlan " +
            "  ( CoachingVisitID INTEGER NOT NULL , " +
            " CoachingCriteriaID INTEGER NOT NULL ,  ActionPlanID INTEGER  ,  DueDate TEXT  , " +
            " AvgScore FLOAT  ,  IsUpdated INTEGER  ,  IsSubmitted INTEGER  ,  Void INTEGER ) ";

    /**
     * Stores a visit's FirstVisitScore and LastVisitScore for one expected behaviour. Queries must
     * use the exact spellings as they stand, because the table name ends in Behavior while the ID
     * column ends in Behaviour.
     */
    String SQL_CREATE_CV_CRITERIA_EXPECTED_BEHAVIOR ="  " +
            " CREATE TABLE CV_CoachingCriteriaExpectedBehavior " +
            "  ( CoachingVisitID INTEGER NOT NULL ,  " +
            "   CoachingCriteriaExpectedBehaviourID INTEGER NOT NULL ," +
            "  FirstVisitScore INTEGER  , " +
            " LastVisitScore INTEGER ,  " +
            " IsUpdated INTEGER  ," +
            " IsSubmitted INTEGER  ," +
            " Void INTEGER )  ";

    /**
     * Expected behaviours, each tied to a criterion through the NOT NULL CoachingCriteriaID.
     * CV_CoachingCriteriaExpectedBehavior refers to this ID by value.
     */
    String SQL_CREATE_COACHING_CRITERIA_EXPECTED_BEHAVIOUR ="  CREATE TABLE CoachingCriteriaExpectedBehaviour  ( " +
            "  ID INTEGER NOT NULL , " +
            " Name TEXT  , "+
            " CoachingCriteriaID INTEGER NOT NULL , " +
            " IsUpdated INTEGER  , " +
            " IsSubmitted INTEGER  ," +
            " Void INTEGER )";

    /**
     * Status lookup for coaching visits with only ID and Name. It has no Void or sync flag
     * columns, so rows cannot be marked voided or changed here.
     */
    String SQL_CREATE_COACHING_VISIT_STATUS = "  " +
            " CREATE TABLE CoachingVisitStatus ( " +
            "		ID INTEGER NOT NULL , " +
            "		Name TEXT  )  ";

    /**
     * Planned criteria per coaching visit with an average score as REAL. Unlike CV_CC_ActionPlan,
     * it carries Void but no IsUpdated or IsSubmitted column.
     */
    String SQL_CREATE_PLANNED_COACHING_CRITERIA_PER_VISIT = "  " +
            "  CREATE TABLE PlannedCoachingCriteriaPerVisit " +
            " ( CoachingVisitID INTEGER NOT NULL , " +
            " CoachingCriteriaID INTEGER NOT NULL , " +
            " AvgScore FLOAT , " +
            " Void INTEGER )  ";
    //endregion

    //region SQL_CREATE_VISITED_PHYSICIAN_HISTORY

    String SQL_CREATE_VISITED_PHYSICIAN_HISTORY = " " +
            " CREATE TABLE VisitedPhysicianHistory  " +
            "  ( PhysicianID INTEGER NOT NULL , " +
            "  RepID INTEGER NOT NULL , " +
            "  RepName  TEXT ,  " +
            " TeamName TEXT , " +
            " PhysicianName TEXT , " +
            "  LegalEntityName TEXT , " +
            " Speciality TEXT , " +
            " Products TEXT , " +
            " NextCallObjectives TEXT , " +
            " PostCallAnalysis TEXT , " +
            " Samples TEXT , " +
            " VisitDate TEXT , "+
            " ActType Integer ," +
            " IsPrimary TEXT , " +
            " PromotionalMaterials  TEXT ) " ;

    /**
     * Lookup of reasons a visit did not take place. Activity.NotVisitedReasonID refers to its ID
     * by value; onUpgrade adds that column with DEFAULT 0, so existing activity rows read 0 rather
     * than NULL.
     */
    String SQL_CREATE_NOT_VISITED_REASON = " " +
            " CREATE TABLE NotVisitedReason ( " +
            " ID INTEGER NOT NULL , " +
            " Name  TEXT , " +
            "		Void INTEGER ) " ;

    /**
     * Location samples with latitude and longitude stored as text. The fresh layout already holds
     * IsUpdated and IsSubmitted, so onUpgrade's later ALTERs for those two columns throw after its
     * own CREATE and are dropped.
     */
    String SQL_CREATE_LOCATION_LOG = " " +
            " CREATE TABLE LocationLog ( " +
            " LogID INTEGER , " +
            " PersonID INTEGER , " +
            " DeviceSerial TEXT , " +
            " LogDateTime TEXT , " +
            " GPSLatitude TEXT , " +
            " GPSLongtitude TEXT , " +
            " IsUpdated  INTEGER  , " +
            " IsSubmitted INTEGER , " +
            " DeviceActivity TEXT , " +
            " SatelliteInfo TEXT  ) ";
    //endregion

    private static String DATABASE_NAME = "sbp_medrep.db";

    /**
     * Count of openDatabase calls not yet matched by closeDatabase. The connection is opened when
     * the count rises to 1 and closed when it falls to 0. The count belongs to one helper object,
     * so it is shared only by callers that use the same instance, which getInstance provides.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * The connection shared by every holder from the first open to the last close. The field still
     * points at the closed object after closeDatabase, and the next first open replaces it.
     */
    private SQLiteDatabase database;
    /**
     * Singleton created lazily by getInstance. openDatabase reads this static field rather than
     * this, so getInstance must have run before any openDatabase call; otherwise that call throws
     * NullPointerException.
     */
    private static MedRepDatabaseHelper instance;

    /**
     * The constructor is public, so code can build helpers besides the singleton. Each one opens
     * the same database file, and its openDatabase still goes through the static instance.
     */
    public MedRepDatabaseHelper(Context context) {
        // A null cursor factory gives the framework's default cursors. CorruptionErrorHandler is
        // passed as the DatabaseErrorHandler that SQLite calls when it finds the file corrupt,
        // instead of the platform default handler.
        super(context, DATABASE_NAME, null, DATABASE_VERSION,new CorruptionErrorHandler());
    }

    // Reference-counted access to the shared writable database.
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first of several concurrent holders opens the connection. Example: two callers
        // open (count 0 to 1 opens, 1 to 2 reuses). The first close brings it to 1 and leaves the
        // connection open; the second brings it to 0 and closes it.
        if (openCount.incrementAndGet() == 1) {
            // On first use getWritableDatabase runs onCreate or onUpgrade if the stored version
            // differs, so the caller that reaches this point bears any schema work and any delay
            // it causes.
            database = instance.getWritableDatabase();
        }
        // Later holders get the same object. They should release it through closeDatabase, not by
        // closing it themselves, because closing the object ends it for every other holder as
        // well.
        return database;
    }

    public synchronized void closeDatabase() {
        // Each close must match one earlier open, and the count is not held at zero. An extra
        // close drives it to -1; the next open then reaches 0 instead of 1, skips
        // getWritableDatabase and returns the closed connection.
        if (openCount.decrementAndGet() == 0) {
            // Closing the SQLiteDatabase ends it for all holders, which is why it happens only
            // when the last holder has released it.
            database.close();
        }
    }

    /**
     * Synchronized on the class, so two threads calling at the same time still create just one
     * helper.
     */
    public static synchronized MedRepDatabaseHelper getInstance(Context context) {
        if(instance == null) {
            // The application context is stored instead of the caller's, so the static singleton
            // does not keep an activity or other short-lived context alive.
            instance = new MedRepDatabaseHelper(context.getApplicationContext());
        }
        // Every later call returns the first helper, and the context argument has no effect.
        return instance;
    }

    /**
     * SQLiteOpenHelper calls this inside a transaction when the file has no schema version, then
     * commits and records DATABASE_VERSION once it returns normally. Because the catch below
     * swallows every failure, the method always returns normally, so the version is recorded even
     * if some CREATE did not run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All statements share this one try, so the first that throws ends the sequence and the
        // tables later in the list are not created. onUpgrade also calls this method on an
        // existing file, where the first CREATE TABLE for a table already present throws, and the
        // remaining statements are skipped.
        try {

            // No statement uses IF NOT EXISTS, so each succeeds only while its table is absent.
            db.execSQL(SQL_CREATE_ACADEMIC_DEGREE);
            db.execSQL(SQL_CREATE_ACCOMPANIED_VISIT);
            db.execSQL(SQL_CREATE_ACCOMPANIED_VISIT_CANCELLATION_REASON);
            db.execSQL(SQL_CREATE_ACCOMPANIED_VISIT_OBJECTIVE);
            db.execSQL(SQL_CREATE_ACCOMPANIED_VISIT_STATUS);
            db.execSQL(SQL_CREATE_ACCOMPANIED_VISIT_TYPE);
            // Activity holds the visit date and times as TEXT and GPS values as text. Next to
            // LegalEntityID and PersonID it has a group of Activity-prefixed columns such as
            // ActivityPhysicianID and ActivityValue, which onUpgrade also adds to older files.
            db.execSQL(SQL_CREATE_ACTIVITY);
            // ID is not a declared key, so without this index lookups by Activity ID scan the
            // whole table. Each index must come after the CREATE TABLE of its table; otherwise
            // CREATE INDEX fails with "no such table", and because of the shared try, onCreate
            // stops there.
            db.execSQL(SQL_INDEX_ACTIVITY_ID);
            db.execSQL(SQL_INDEX_ACTIVITY_PERSON_ID);
            db.execSQL(SQL_INDEX_ACTIVITY_LEGAL_ENTITY_ID);
            // All four ActivityParameter columns are NOT NULL, including IsUpdated and
            // IsSubmitted. Inserts must supply both flags, unlike most tables here, where the
            // flags accept NULL.
            db.execSQL(SQL_CREATE_ACTIVITY_PARAMETER);
            // CurrentCallObjectiveID accepts NULL while NextCallObjectiveID must be set. onUpgrade
            // adds CurrentCallObjectiveID to files whose table lacks it.
            db.execSQL(SQL_CREATE_ACTIVITY_NEXT_CALL_OBJECTIVE);
            db.execSQL(SQL_CREATE_ACTIVITY_POST_CALL_ANALYSIS);
            // The column named Order is in brackets because ORDER is an SQL keyword. Any query
            // that reads or writes it must quote it the same way, with brackets or double quotes.
            db.execSQL(SQL_CREATE_ACTIVITY_PRODUCT);
            db.execSQL(SQL_CREATE_ACTIVITY_PRODUCT_COMPETITOR);
            db.execSQL(SQL_CREATE_ACTIVITY_PRODUCT_FAMILY_COMMENT);
            db.execSQL(SQL_CREATE_ACTIVITY_PROMOTIONAL_MATERIAL);
            // Description has text affinity, and SQLite ignores its declared length. DeleveryDate,
            // like the other dates in this schema, is stored as TEXT.
            db.execSQL(SQL_CREATE_ACTIVITY_REQUEST);
            db.execSQL(SQL_CREATE_ACTIVITY_SAMPLE);
            db.execSQL(SQL_CREATE_ACTIVITY_TYPE);
            db.execSQL(SQL_CREATE_ADOPTION_STATUS);
            // LegalEntityID, PhysicianID, TeamID and SpecialityID are all NOT NULL.
            // AffiliationPotentiality, AffiliationLoyalty and AffiliationTarget are REAL. The
            // visit summary columns TotalVisits, LastVisitDate and LastVisitTypeID are also added
            // by onUpgrade to older files.
            db.execSQL(SQL_CREATE_AFFILIATION);
            db.execSQL(SQL_CREATE_AFFILIATION_NEXT_CALL_OBJECTIVE);
            db.execSQL(SQL_CREATE_AFFILIATION_PARAMETER);
            db.execSQL(SQL_CREATE_AFFILIATION_ROLE);
            db.execSQL(SQL_CREATE_AFFILIATION_TYPE);
            // ShiftID accepts NULL in BestTimeToVisit, while DepartmentBestTimeToVisit declares
            // its ShiftID NOT NULL.
            db.execSQL(SQL_CREATE_BEST_TIME_TO_VISIT);
            db.execSQL(SQL_CREATE_BRANCH);
            db.execSQL(SQL_CREATE_BRICK);
            db.execSQL(SQL_CREATE_BROCHURE);
            db.execSQL(SQL_CREATE_COMPETITOR);
            db.execSQL(SQL_CREATE_CYCLE);
            // Department has AffiliationTypeID, Frequency, Preffered, Value and Class per legal
            // entity and speciality. In an upgraded file, Frequency, Value, Class and Preffered
            // come from ALTER statements and sit at the end of the column list.
            db.execSQL(SQL_CREATE_DEPARTMENT);

            db.execSQL(SQL_CREATE_DEPARTMENT_ACTIVITY);
            // ShiftID, TeamID and Void are NOT NULL here, so an insert that leaves out any of the
            // three fails in a freshly created table.
            db.execSQL(SQL_CREATE_DEPARTMENT_BEST_TIME_TO_VISIT);
            // DepartmentFrequency is created next to the other Department tables and has no index,
            // while PhysicianFrequency is created further down with three.
            db.execSQL(SQL_CREATE_DEPARTMENT_FREQUENCY);
            db.execSQL(SQL_CREATE_DEPARTMENT_PARAMETER);
            db.execSQL(SQL_CREATE_DEPARTMENT_PHYSICIAN);
            db.execSQL(SQL_CREATE_HOLIDAY_TYPE);
            db.execSQL(SQL_CREATE_IMS_BRICK);
            db.execSQL(SQL_CREATE_INDICATION);
            db.execSQL(SQL_CREATE_INITIAL);
            // LegalEntity holds address parts, phone and GPS values as text, with BrickID and
            // PostCodeID as integers. It has both an Updated column and the IsUpdated flag, and
            // each is a separate column.
            db.execSQL(SQL_CREATE_LEGAL_ENTITY);
            db.execSQL(SQL_CREATE_LEGAL_ENTITY_TYPE);
            db.execSQL(SQL_CREATE_NEW);
            db.execSQL(SQL_CREATE_NEXT_CALL_OBJECTIVE);
            db.execSQL(SQL_CREATE_OBJECTIVES);
            db.execSQL(SQL_CREATE_OFFICIAL_HOLIDAY);
            db.execSQL(SQL_CREATE_PARAMETER);
            db.execSQL(SQL_CREATE_PARAMETER_GROUP);
            db.execSQL(SQL_CREATE_PARAMETER_GROUP_HIERARCHY);
            db.execSQL(SQL_CREATE_PARAMETER_TYPE);
            db.execSQL(SQL_CREATE_PARAMETER_VALUE);
            db.execSQL(SQL_CREATE_PERSON);
            db.execSQL(SQL_CREATE_PERSON_CYCLE);
            db.execSQL(SQL_CREATE_PERSON_TEAM);
            db.execSQL(SQL_CREATE_PERSON_VACATION);
            db.execSQL(SQL_CREATE_PHARMACY);
            db.execSQL(SQL_CREATE_PHARMACY_ACTIVITY);
            db.execSQL(SQL_CREATE_PHARMACY_PRODUCT_COMPETITOR);
            // Picture is a BLOB column, and SQLite ignores its declared length. Text fields such
            // as Email and the social links have text affinity, whatever their declared sizes.
            db.execSQL(SQL_CREATE_PHYSICIAN);
            // PhysicianActivity has to exist before the two index statements that follow, which
            // are built on it.
            db.execSQL(SQL_CREATE_PHYSICIAN_ACTIVITY);
            db.execSQL(SQL_INDEX_PHY_ACT_PHYSICIAN_ID);
            db.execSQL(SQL_INDEX_PHY_ACY_ACTIVITY_ID);
            db.execSQL(SQL_CREATE_PHYSICIAN_PARAMETER);
            // PhysicianFrequency is created right before its three indexes. The shared try means a
            // failure in any of the four statements stops every table listed after them.
            db.execSQL(SQL_CREATE_PHYSICIAN_FREQUENCY);
            db.execSQL(SQL_INDEX_PHY_FRE_PERSON_ID);
            db.execSQL(SQL_INDEX_PHY_FRE_LEGAL_ENTITY_ID);
            db.execSQL(SQL_INDEX_PHY_FRE_PHYSICIAN_ID);
            db.execSQL(SQL_CREATE_POSITION);
            db.execSQL(SQL_CREATE_POST_CALL_ANALYSIS);
            db.execSQL(SQL_CREATE_POST_CODE);
            db.execSQL(SQL_CREATE_POST_CODE_REFERENCE);
            db.execSQL(SQL_CREATE_PRESCRIPTION);
            db.execSQL(SQL_CREATE_PRODUCT);
            db.execSQL(SQL_CREATE_PRODUCT_FAMILY);
            db.execSQL(SQL_CREATE_PRODUCT_FAMILY_COMMENT);
            db.execSQL(SQL_CREATE_PROMOTIONAL_MATERIAL);
            db.execSQL(SQL_CREATE_PROMOTIONAL_PLAN);
            db.execSQL(SQL_CREATE_REFERENCE_PHARMACY);
            db.execSQL(SQL_CREATE_REGION);
            db.execSQL(SQL_CREATE_REPORT_TO);
            db.execSQL(SQL_CREATE_REQUEST);
            // Roster stores Longtude, Latitude, Version and LastSync as text, together with
            // per-day visit limits and device fields. onUpgrade adds DeviceSerial, HardwareSerial
            // and AppsPermitFakeGPS to older files.
            db.execSQL(SQL_CREATE_ROSTER);
            db.execSQL(SQL_CREATE_ROSTER_BRICK);
            // A fresh RosterHospital declares all four columns NOT NULL. In an upgraded file,
            // SpecialityID and TeamID come from ALTER and accept NULL, so reading code must handle
            // NULL there.
            db.execSQL(SQL_CREATE_ROSTER_HOSPITAL);
            db.execSQL(SQL_CREATE_ROSTER_PERSON);
            db.execSQL(SQL_CREATE_SHIFT);
            db.execSQL(SQL_CREATE_SLIDE);
            db.execSQL(SQL_CREATE_SPECIALITY);
            db.execSQL(SQL_CREATE_STATUS);
            // Every Target column except Void is NOT NULL, so a row needs all seven values.
            // TARGETVALLC is a REAL.
            db.execSQL(SQL_CREATE_TARGET);
            db.execSQL(SQL_CREATE_TEAM);
            db.execSQL(SQL_CREATE_TEAM_NEW);
            db.execSQL(SQL_CREATE_TEAM_PRODUCT);
            db.execSQL(SQL_CREATE_TEAM_SPECIALITY_PARAMETER);
            db.execSQL(SQL_CREATE_TEAM_SPECIALITY_PARAMETER_VALUE);
            db.execSQL(SQL_CREATE_TERRITORY);
            db.execSQL(SQL_CREATE_THERAPEUTIC_CLASS);
            db.execSQL(SQL_CREATE_VACATION_TYPE);
            // Value, Response and CreatedTime have text affinity. SQLite does not enforce the
            // declared sizes, so Value can hold any length up to SQLite's own limit.
            db.execSQL(SQL_CREATE_JSON_OBJECT);
            // Corporate holds one column per setting, mostly INTEGER. onUpgrade adds most of them
            // one ALTER at a time, so in an upgraded file the columns appear in that order, not
            // the order declared here. Code must read them by name, not by position.
            db.execSQL(SQL_CREATE_CORPORATE);
            // Message and ID are NOT NULL, so every logged exception row needs both. The other
            // fields, such as the device and class details, are optional.
            db.execSQL(SQL_CREATE_EXCEPTION_LOG);

            // The tables from here on come after the main alphabetical run. They still share the
            // one try, so a failure above means none of them are created.
            db.execSQL(SQL_CREATE_SERVICE_PURPOSE);
            db.execSQL(SQL_CREATE_ACTIVITY_SERVICE_PURPOSE);
            db.execSQL(SQL_CREATE_ACTIVITY_PHARMACY_PRODUCT);
            db.execSQL(SQL_CREATE_LINKED_AFFILIATION_PHARMACY);
            db.execSQL(SQL_CREATE_ACTIVITY_PHARMACY_COMPETITOR);
            db.execSQL(SQL_CREATE_PRODUCT_COMPETITOR);
            db.execSQL(SQL_CREATE_ORDER_TAKING);
            db.execSQL(SQL_CREATE_COUNTRY_WEEKEND);
            db.execSQL(SQL_CREATE_PUBLIC_HOLIDAY);
            db.execSQL(SQL_CREATE_COUNTRY);
            db.execSQL(SQL_CREATE_DEPARTMENT_NEXT_CALL_OBJECTIVE);

            db.execSQL(SQL_CREATE_AFFILIATION_COMPETITOR_PACK);
            db.execSQL(SQL_CREATE_AFFILIATION_PRODUCT_PACK);
            // SQL keywords are case-insensitive, so the lower-case Create in this statement is
            // accepted. SqliteQuery is NOT NULL, so each log row must carry query text.
            db.execSQL(SQL_CREATE_ACTIVITY_LOG);
            db.execSQL(SQL_CREATE_RESIDENT_ACTIVITY);
            // Customer holds the address and ports used to connect, a response message and
            // database names. onUpgrade adds several of these columns to older files.
            db.execSQL(SQL_CREATE_CUSTOMER);

            // The coaching tables are created in the same order as in onUpgrade's coaching block.
            // No foreign keys are declared, so only an index has to follow its table; the order
            // among these tables is not otherwise required.
            db.execSQL(SQL_CREATE_ACTION_PLAN);
            db.execSQL(SQL_CREATE_CV_CC_ACTION_PLAN);
            db.execSQL(SQL_CREATE_COACHING_CRITERIA);
            db.execSQL(SQL_CREATE_COACHING_CRITERIA_EXPECTED_BEHAVIOUR);
            db.execSQL(SQL_CREATE_COACHING_VISIT);
            db.execSQL(SQL_CREATE_COACHING_VISIT_ACTIVITY);
            db.execSQL(SQL_CREATE_COACHING_VISIT_STATUS);
            db.execSQL(SQL_CREATE_CV_CRITERIA_EXPECTED_BEHAVIOR);
            db.execSQL(SQL_CREATE_PLANNED_COACHING_CRITERIA_PER_VISIT);

            db.execSQL(SQL_CREATE_VISITED_PHYSICIAN_HISTORY);

            db.execSQL(SQL_CREATE_NOT_VISITED_REASON) ;

            // GroupVisitPhysician, ProductSamplePerClass and MultiplePhysicianActivity are created
            // near the end, after PhysicianActivity, so a failure earlier in the list leaves them
            // out as well.
            db.execSQL(SQL_CREATE_GROUP_VISIT_PHYSICIAN);
            db.execSQL(SQL_CREATE_PRODUCT_SAMPLE_PER_CLASS);
            db.execSQL(SQL_CREATE_MULTIPLE_PHYSICIAN_ACTIVITY);

            // LocationLog is the last statement, so it runs only if every earlier statement
            // succeeded.
            db.execSQL(SQL_CREATE_LOCATION_LOG);

        }
        catch (Exception ex)
        {
            // The failure is only printed. SQLiteOpenHelper still commits and records the version,
            // so a partial schema left here is not revisited on later opens.
            ex.printStackTrace();
        }
    }

    //region OnUpgrade
    // Each step is attempted on its own; failures (e.g. table or column already present) are ignored.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is the version given to the constructor, DATABASE_VERSION (120), so this
        // block runs for any lower stored version, for example 118 to 120 or 100 to 120.
        // oldVersion is not consulted anywhere. Each step is simply tried, which lets the block
        // serve any starting schema. Because SQLiteOpenHelper commits and records 120 when the
        // method returns, a step that failed is not retried on a later open.
        if(newVersion == 120)
        {
            try{
                // Catches android.database.SQLException, the type execSQL throws when a statement
                // fails, for example when the table already exists. Most later steps catch
                // Exception instead.
                db.execSQL(SQL_CREATE_SERVICE_PURPOSE);
            }catch (SQLException e){

            }
            try{
                db.execSQL(SQL_CREATE_ACTIVITY_SERVICE_PURPOSE);
            }catch (SQLException e){

            }
            try{
                // This shows the pattern used throughout. In a file that already has
                // PersonVacation, this CREATE fails and the ALTERs that follow bring its columns
                // up to date. In a file without it, the CREATE already includes those columns and
                // the ALTERs throw instead.
                db.execSQL(SQL_CREATE_PERSON_VACATION);
            }catch (Exception e){

            }
            try{
                // ADD COLUMN appends the column at the end with NULL in existing rows, so an
                // upgraded PersonVacation orders its columns differently from a fresh one and must
                // be read by column name.
                db.execSQL("ALTER TABLE PersonVacation ADD COLUMN         Approved       INTEGER  ");
            }catch (Exception e){

            }
            try{
                db.execSQL("ALTER TABLE PersonVacation ADD COLUMN          ApprovedBy     INTEGER ");
            }catch (Exception e){

            }
            try{
                // AffiliationNextCallObjective declares every column NOT NULL. In a file that
                // already has the table, this CREATE throws and the existing layout stays
                // unchanged.
                db.execSQL(SQL_CREATE_AFFILIATION_NEXT_CALL_OBJECTIVE);
            }catch (Exception e){

            }
            try{
                // Adds DeviceSerial to older Roster tables. In a fresh Roster the column is
                // already declared, so this throws and the error is dropped.
                db.execSQL("ALTER TABLE Roster ADD COLUMN  DeviceSerial TEXT ");
            }catch (Exception e){

            }
            try{
                // An older ActivityPharmacy is renamed before the CREATE below, so its rows are kept.
                db.execSQL(" Alter Table ActivityPharmacy Rename To ActivityPharmacyProduct ");
            }catch (Exception e){

            }
            // If the rename above succeeded, this CREATE throws because ActivityPharmacyProduct
            // now exists, and the renamed table keeps its own columns. The CREATE only builds a
            // new table when neither table was there before.
            try{
                db.execSQL(SQL_CREATE_ACTIVITY_PHARMACY_PRODUCT);
            }catch (Exception e){

            }
            try{
                // LinkedAffiliationPharmacy must exist before the three ALTERs on it below.
                // Created here, it already has all three columns and those ALTERs throw.
                db.execSQL(SQL_CREATE_LINKED_AFFILIATION_PHARMACY);
            }catch (Exception e){

            }
            try{
                // Creates ActivityPharmacyCompatitor, spelled as the rest of the code uses it.
                // Every column except RXUnit is NOT NULL.
                db.execSQL(SQL_CREATE_ACTIVITY_PHARMACY_COMPETITOR);
            }catch (Exception e){

            }
            try{
                db.execSQL(SQL_CREATE_PRODUCT_COMPETITOR);
            }catch (Exception e){

            }
            try{
                db.execSQL(SQL_CREATE_ORDER_TAKING);
            }catch (Exception e){

            }
            try{
                // These two ALTERs share one try: if IsUpdated already exists, IsSubmitted is not
                // attempted. Void has its own try next, so it is still tried.
                db.execSQL(" Alter Table LinkedAffiliationPharmacy ADD COLUMN IsUpdated INTEGER ");
                db.execSQL(" Alter Table LinkedAffiliationPharmacy ADD COLUMN IsSubmitted INTEGER ");
            }catch (Exception e){

            }

            try{
                db.execSQL(" Alter Table LinkedAffiliationPharmacy ADD COLUMN Void INTEGER ");
            }catch (Exception e){

            }
            try{
                // Unlike most steps, this failure is printed. Upgrading a file that already has
                // the column writes a stack trace to the log, but the upgrade continues.
                db.execSQL(" Alter Table Team ADD COLUMN IsParameterMandatory INTEGER ");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                db.execSQL(" Alter Table Team ADD COLUMN  IsLEGPSMandatory INTEGER ");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Also printed on failure. ServicePort is part of the fresh Corporate layout, so
                // on a file whose Corporate was created with it, this logs a trace and moves on.
                db.execSQL(" Alter Table Corporate ADD COLUMN  ServicePort INTEGER ");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Adds CompetitorBrandID to a ProductCompatitor table that existed before the
                // CREATE above. On a table the CREATE just built, it throws.
                db.execSQL("Alter Table ProductCompatitor ADD COLUMN CompetitorBrandID INTEGER ");
            }catch (Exception e){

            }
            try{
                // TimeFrom, TimeTo, StatusID and Seen each have their own try, so an existing
                // column does not block the columns after it.
                db.execSQL("Alter Table PersonVacation ADD COLUMN TimeFrom Text ");
            }catch (Exception e){

            }
            try{
                db.execSQL("Alter Table PersonVacation ADD COLUMN TimeTo Text ");
            }catch (Exception e){

            }
            try{
                db.execSQL("Alter Table PersonVacation ADD COLUMN StatusID INTEGER ");
            }catch (Exception e){

            }
            try{
                db.execSQL("Alter Table PersonVacation ADD COLUMN Seen INTEGER ");
            }catch (Exception e){

            }
            try{
                // CountryWeekend and PublicHoliday are each created in their own try, so one
                // existing table does not stop the other.
                db.execSQL(SQL_CREATE_COUNTRY_WEEKEND);
            }catch (Exception e){

            }
            try{
                db.execSQL(SQL_CREATE_PUBLIC_HOLIDAY);
            }catch (Exception e){

            }

            try{
                // Shared try: in a Department that already has Frequency, Value and Class are
                // skipped as well, even if they are missing.
                db.execSQL("ALTER TABLE Department ADD COLUMN  Frequency INTEGER ");
                db.execSQL("ALTER TABLE Department ADD COLUMN  Value FLOAT ");
                db.execSQL("ALTER TABLE Department ADD COLUMN  Class TEXT ");
            }catch (Exception e){

            }

            try{
                // Shared try. When SpecialityID already exists, TeamID is not attempted. Columns
                // added here accept NULL, unlike the NOT NULL declaration in a fresh
                // RosterHospital.
                db.execSQL("ALTER TABLE RosterHospital ADD COLUMN  SpecialityID INTEGER ");
                db.execSQL("ALTER TABLE RosterHospital ADD COLUMN  TeamID INTEGER ");
            }catch (Exception e){

            }

            try{
                // Country is created only if absent. Its PotentialityAndLoyalityCalculation column
                // is added by a separate ALTER further down for files whose Country lacks it.
                db.execSQL(SQL_CREATE_COUNTRY);
            }catch (Exception e){

            }

            try
            {
                // Created here, DepartmentBestTimeToVisit already has the four columns added
                // below, so that block throws on its first ALTER and the error is dropped.
                db.execSQL(SQL_CREATE_DEPARTMENT_BEST_TIME_TO_VISIT);
            }
            catch (Exception e)
            {

            }

            try
            {
                // The four ALTERs share one try, so the first column already present ends the
                // group. For example, an existing TimeSlot leaves out IsSubmitted, IsUpdated and
                // TeamID.
                db.execSQL("Alter Table DepartmentBestTimeToVisit ADD COLUMN TimeSlot Text");
                db.execSQL("Alter Table DepartmentBestTimeToVisit ADD COLUMN IsSubmitted INTEGER");
                db.execSQL("Alter Table DepartmentBestTimeToVisit ADD COLUMN IsUpdated INTEGER");
                db.execSQL("Alter Table DepartmentBestTimeToVisit ADD COLUMN TeamID INTEGER");
            }
            catch (Exception e)
            {

            }
            try
            {
                // Every column of DepartmentNextCallObjective is NOT NULL; an existing table makes
                // this throw and stay unchanged.
                db.execSQL(SQL_CREATE_DEPARTMENT_NEXT_CALL_OBJECTIVE);
            }
            catch (Exception e)
            {

            }
            try
            {
                // Shared try across two tables: if Department already has Preffered, both
                // DepartmentFrequency columns are skipped. DepartmentShortDescription has its own
                // try next.
                db.execSQL("Alter Table Department ADD COLUMN Preffered INTEGER");
                db.execSQL("Alter Table DepartmentFrequency ADD COLUMN AffiliationSpecialityShortDescription TEXT");
                db.execSQL("Alter Table DepartmentFrequency ADD COLUMN LegalEntityTypeShortDescription TEXT");
            }
            catch (Exception e)
            {

            }
            try
            {
                db.execSQL("Alter Table DepartmentFrequency ADD COLUMN DepartmentShortDescription TEXT ");
            }
            catch (Exception e)
            {

            }


            try
            {
                // Shared try: if AffiliationCompetitorPack already exists, the throw also skips
                // creating AffiliationProductPack, even if that table is missing.
                db.execSQL(SQL_CREATE_AFFILIATION_COMPETITOR_PACK);
                db.execSQL(SQL_CREATE_AFFILIATION_PRODUCT_PACK);
            }
            catch (Exception e)
            {

            }
            try
            {
                // Adds UpdatedTime to an AffiliationProductPack that predates it. A table created
                // just above already has it and throws.
                db.execSQL("Alter Table AffiliationProductPack ADD COLUMN UpdatedTime TEXT ");
            }
            catch (Exception e)
            {

            }
            try
            {
                // ActivityLog is created only if absent. Its SqliteQuery column is NOT NULL.
                db.execSQL(SQL_CREATE_ACTIVITY_LOG);
            }
            catch (Exception e)
            {

            }

            try
            {
                // Each of these three PersonCycle steps handles a separate group, so a failure in
                // one does not affect DepartmentActivity.TeamID or the other PersonCycle columns.
                db.execSQL("Alter Table PersonCycle ADD COLUMN ApprovedOutOfTerritoryVisits INTEGER ");
            }
            catch (Exception e)
            {

            }

            try
            {
                db.execSQL("Alter Table DepartmentActivity ADD COLUMN TeamID INTEGER ");
            }
            catch (Exception e)
            {

            }

            try
            {
                // The hospital and pharmacy columns share one try, so an existing hospital column
                // also skips the pharmacy column.
                db.execSQL("Alter Table PersonCycle ADD COLUMN ApprovedOutOfTerritoryHospitalVisits INTEGER ");
                db.execSQL("Alter Table PersonCycle ADD COLUMN ApprovedOutOfTerritoryPharmacyVisits INTEGER ");
            }
            catch (Exception e)
            {

            }
            try
            {

                // Shared try over three PharmacyActivity columns. NoOfConsumedUnits is added in
                // its own step further down, so it does not depend on these.
                db.execSQL("Alter Table PharmacyActivity ADD COLUMN  NoOfAvailableUnits INTEGER");
                db.execSQL("Alter Table PharmacyActivity ADD COLUMN  InListed INTEGER");
                db.execSQL("Alter Table PharmacyActivity ADD COLUMN  NextTenderDate Text");

            }
            catch (Exception e)
            {

            }
            try
            {
                // Shared try. ProductID added here accepts NULL, as in the fresh layout, and is
                // skipped when NoOfAvailableUnits or InListed already exists before it.
                db.execSQL("Alter Table PharmacyProductCompatitor ADD COLUMN  NoOfAvailableUnits INTEGER");
                db.execSQL("Alter Table PharmacyProductCompatitor  ADD COLUMN  InListed INTEGER");
                db.execSQL("Alter Table PharmacyProductCompatitor  ADD COLUMN  ProductID INTEGER");

            } catch (Exception e){

            }

            try
            {
                // Each of the four columns has its own try, so a column already present does not
                // stop the next one.
                db.execSQL("Alter Table DepartmentBestTimeToVisit ADD COLUMN CycleID INTEGER");
            }
            catch (Exception ex)
            {

            }
            try
            {
                // BestTimeToVisit gets CycleID and RosterID in separate tries, matching the
                // separate tries for DepartmentBestTimeToVisit around them.
                db.execSQL("Alter Table BestTimeToVisit ADD COLUMN CycleID INTEGER");
            }
            catch (Exception ex)
            {

            }
            try
            {
                db.execSQL("Alter Table BestTimeToVisit ADD COLUMN RosterID INTEGER");
            }
            catch (Exception ex)
            {

            }
            try
            {
                db.execSQL("Alter Table DepartmentBestTimeToVisit ADD COLUMN RosterID INTEGER");
            }
            catch (Exception ex)
            {

            }

            try
            {
                // Adds TargetCalculation to an older Corporate table; the column is appended after
                // the columns the table already has.
                db.execSQL("Alter Table Corporate ADD COLUMN TargetCalculation INTEGER");
            }
            catch (Exception ex)
            {

            }
            try
            {
                // GPSAccuracy is stored as text in Activity, as it is in LegalEntity.
                db.execSQL("Alter Table Activity ADD COLUMN GPSAccuracy Text");
            }
            catch (Exception ex)
            {

            }

            try
            {
                // A fresh AffiliationProductPack declares PersonID NOT NULL, but here it accepts
                // NULL, because SQLite allows ADD COLUMN with NOT NULL only when a non-NULL
                // default is given. Rows from before the upgrade therefore read NULL. The three
                // ALTERs share one try.
                db.execSQL("Alter Table AffiliationProductPack ADD COLUMN PersonID INTEGER ");
                db.execSQL("Alter Table AffiliationProductPack ADD COLUMN TargetUnit INTEGER ");
                db.execSQL("Alter Table AffiliationProductPack ADD COLUMN Comments Text ");
            }
            catch (Exception ex)
            {

            }

            try
            {
                // Five ALTERs over two tables share one try, so a Corporate column already present
                // also skips the three PersonCycle per-day columns.
                db.execSQL("Alter Table Corporate ADD COLUMN AccomplishConfirmationMSG INTEGER");
                db.execSQL("Alter Table Corporate ADD COLUMN DaysInTerritoryCalculationParameter INTEGER");
                db.execSQL("Alter Table PersonCycle ADD COLUMN FTFVisitsPerDay INTEGER");
                db.execSQL("Alter Table PersonCycle ADD COLUMN HospitalVisitsPerDay INTEGER");
                db.execSQL("Alter Table PersonCycle ADD COLUMN PharmacyVisitsPerDay INTEGER");
            }
            catch (Exception ex)
            {

            }

            try {
                // AffiliationPotentiality, AffiliationLoyalty and AffiliationTarget are added
                // together. If the first exists, the others are not attempted.
                db.execSQL("Alter Table Affiliation ADD COLUMN AffiliationPotentiality Double");
                db.execSQL("Alter Table Affiliation ADD COLUMN AffiliationLoyalty Double");
                db.execSQL("Alter Table Affiliation ADD COLUMN AffiliationTarget Double");
            }catch (Exception ex)
            {

            }
            try {
                // Adds PotentialityAndLoyalityCalculation to an older Country. A Country created
                // above already has it and throws.
                db.execSQL("Alter Table Country ADD COLUMN PotentialityAndLoyalityCalculation INTEGER ");
            }catch (Exception ex)
            {

            }

            try {
                // Adds GPSAccuracy as text to LegalEntity, matching the fresh layout.
                db.execSQL("Alter Table LegalEntity ADD COLUMN GPSAccuracy Text ");
            }catch (Exception ex)
            {

            }
            try{
                // NoOfConsumedUnits gets its own try for PharmacyActivity and again for
                // PharmacyProductCompatitor, so it is added even when the earlier grouped steps
                // failed.
                db.execSQL("Alter Table PharmacyActivity ADD COLUMN NoOfConsumedUnits  INTEGER");
            }catch (Exception ex)
            {}
            try{
                db.execSQL("Alter Table PharmacyProductCompatitor ADD COLUMN  NoOfConsumedUnits  INTEGER ");
            }catch (Exception ex)
            {

            }

            //region Add Resident Activity
            try{
                // ReisdentActivity is created with all six columns. The two ALTERs below only
                // matter for a table that predates ReisdentLegalEntityID and ReisdentSpecialityID.
                db.execSQL(SQL_CREATE_RESIDENT_ACTIVITY);
            }catch (Exception ex)
            {

            }
            try{
                db.execSQL("Alter Table ReisdentActivity ADD COLUMN  ReisdentLegalEntityID  INTEGER ");
                db.execSQL("Alter Table ReisdentActivity ADD COLUMN  ReisdentSpecialityID  INTEGER ");
            }catch (Exception ex)
            {}
            //endregion

            //region Add Info Activity Table
            try{
                // The eleven Activity-prefixed and related columns share one try. An Activity that
                // already has ActivityPhysicianID gets none of the other ten from this step.
                db.execSQL("Alter Table Activity ADD COLUMN     ActivityPhysicianID      INTEGER ");
                db.execSQL("Alter Table Activity ADD COLUMN     ActivityTeamID         INTEGER  ");
                db.execSQL("Alter Table Activity ADD COLUMN     ActivityRosterID         INTEGER  ");
                db.execSQL("Alter Table Activity ADD COLUMN    ActivitySpecialityID     INTEGER  ");
                db.execSQL("Alter Table Activity ADD COLUMN    ActivityFrequency        INTEGER  ");
                db.execSQL("Alter Table Activity ADD COLUMN      ActivityValue            DOUBLE  ");
                db.execSQL("Alter Table Activity ADD COLUMN     ActivityClass            TEXT ");
                db.execSQL("Alter Table Activity ADD COLUMN      ActivityDMID             INTEGER  ");
                db.execSQL("Alter Table Activity ADD COLUMN       ActivitySMID             INTEGER ");
                db.execSQL("Alter Table Activity ADD COLUMN    UnGeneratedPhysician     INTEGER ");
                db.execSQL("Alter Table Activity ADD COLUMN     ActivityCountryID        INTEGER ");
            }catch (Exception ex)
            {}
            //endregion

            //region AddCoching Tool Table
            try{
                // The nine coaching CREATEs share one try. If ActionPlan already exists, none of
                // the others is attempted, so a file holding only some coaching tables keeps that
                // partial set.
                db.execSQL(SQL_CREATE_ACTION_PLAN);
                db.execSQL(SQL_CREATE_CV_CC_ACTION_PLAN) ;
                db.execSQL(SQL_CREATE_COACHING_CRITERIA);
                db.execSQL(SQL_CREATE_COACHING_CRITERIA_EXPECTED_BEHAVIOUR);
                db.execSQL(SQL_CREATE_COACHING_VISIT);
                db.execSQL(SQL_CREATE_COACHING_VISIT_ACTIVITY);
                db.execSQL(SQL_CREATE_COACHING_VISIT_STATUS);
                db.execSQL(SQL_CREATE_CV_CRITERIA_EXPECTED_BEHAVIOR);
                db.execSQL(SQL_CREATE_PLANNED_COACHING_CRITERIA_PER_VISIT);
            }catch (Exception e){}
            //endregion

            //region Add Coaching Columns In Activity
            try
            {
                // PlannedAccompaniedVisit and CoachingVisitID are added together to Activity. If
                // the first exists, the second is skipped.
                db.execSQL("Alter Table Activity ADD COLUMN PlannedAccompaniedVisit INTEGER");
                db.execSQL("Alter Table Activity ADD COLUMN CoachingVisitID INTEGER");
            } catch (Exception e){}
            //endregion

            try
            {
                // Adds ResponseMessage as text to an older Customer table.
                db.execSQL("Alter Table Customer ADD COLUMN  ResponseMessage  TEXT ");
            }
            catch (Exception ex){}

            try
            {
                // PreSetAdoptionStatusValue is appended to ActivityType and is NULL for existing
                // rows.
                db.execSQL("Alter Table ActivityType ADD COLUMN PreSetAdoptionStatusValue INTEGER");
            }
            catch (Exception ex){}

            try {
                // Eleven ALTERs across Corporate, Team and ProductFamily share one try. An
                // existing CoachingVisitFlag skips every Team and ProductFamily default-ID column
                // that follows.
                db.execSQL(" Alter Table Corporate ADD COLUMN CoachingVisitFlag INTEGER  ");
                db.execSQL("  Alter Table Corporate ADD COLUMN PlannedAndAccomplishInPast  INTEGER ");
                db.execSQL(" Alter Table Team ADD COLUMN DefaultFTFPostCallAnalysisID INTEGER  ");
                db.execSQL(" Alter Table Team ADD COLUMN  DefaultFTFNextCallAnalysisID INTEGER  ");
                db.execSQL(" Alter Table Team ADD COLUMN DefaultHospitalPostCallAnalysisID INTEGER  ");
                db.execSQL(" Alter Table Team ADD COLUMN DefaultHospitalNextCallAnalysisID INTEGER  ");
                db.execSQL(" Alter Table Team ADD COLUMN DefaultPharmacyPostCallAnalysisID INTEGER  ");
                db.execSQL(" Alter Table Team ADD COLUMN  DefaultPharmacyNextCallAnalysisID INTEGER  ");
                db.execSQL(" Alter Table ProductFamily ADD COLUMN  DefaultFTFIndicationID INTEGER  ");
                db.execSQL(" Alter Table ProductFamily ADD COLUMN DefaultHospitalIndicationID INTEGER ");
                db.execSQL(" Alter Table ProductFamily ADD COLUMN DefaultPharmacyIndicationID INTEGER  ");
            }   catch (Exception ex){}

            try
            {
                // Adds HardwareSerial to Roster in its own try, apart from DeviceSerial and
                // AppsPermitFakeGPS.
                db.execSQL(" Alter Table Roster ADD COLUMN HardwareSerial TEXT");
            }   catch (Exception ex){}

            try
            {
                // VisitedPhysicianHistory is created only if absent. Created here, it already has
                // VisitDate, ActType and IsPrimary, so their later ALTERs throw.
                db.execSQL(SQL_CREATE_VISITED_PHYSICIAN_HISTORY);
            }
            catch (Exception ex){}

            try
            {
                // AuthenticationFlag and UserWillConnectTO share a try, so an existing
                // AuthenticationFlag skips the second.
                db.execSQL("Alter Table Customer ADD COLUMN AuthenticationFlag INTEGER ");
                db.execSQL("Alter Table Customer ADD COLUMN UserWillConnectTO TEXT ");
            }
            catch (Exception ex){}

            try
            {
                db.execSQL("Alter Table VisitedPhysicianHistory ADD COLUMN VisitDate TEXT ");
            } catch (Exception ex)
            {}

            try
            {
                // NotVisitedReason is created only if absent; Activity.NotVisitedReasonID is added
                // next.
                db.execSQL(SQL_CREATE_NOT_VISITED_REASON);
            }
            catch (Exception ex){}
            try
            {
                // DEFAULT 0 makes existing Activity rows read 0 instead of NULL for this column.
                // Columns added without a default, as in most steps here, read NULL in old rows.
                db.execSQL("Alter Table Activity ADD COLUMN NotVisitedReasonID INTEGER Default 0");
            } catch (Exception ex){}

            try
            {
                // NotVisitedStatus and Distance share a try. Distance is text.
                db.execSQL("Alter Table Activity ADD COLUMN NotVisitedStatus INTEGER");
                db.execSQL("Alter Table Activity ADD COLUMN Distance TEXT");
            } catch (Exception ex)
            {}

            try {
                // GroupVisitPhysician is created only if absent.
                db.execSQL(SQL_CREATE_GROUP_VISIT_PHYSICIAN);
            }catch (Exception ex){}

            try
            {
                // GroupVisitFlag, NotVisitedPhysicianFlag and NotVisitedFilterInCoverageList each
                // get their own try, so each is tried whatever happened to the others.
                db.execSQL("Alter Table Corporate ADD COLUMN GroupVisitFlag INTEGER ");
            }   catch (Exception ex){}
            try
            {
                db.execSQL("Alter Table Corporate ADD COLUMN NotVisitedPhysicianFlag INTEGER ");
            }   catch (Exception ex){}
            try
            {
                db.execSQL("Alter Table Corporate ADD COLUMN NotVisitedFilterInCoverageList IMTEGER ");
            }   catch (Exception ex){}

            try
            {
                // Three Affiliation visit summary columns share one try. If
                // FirstNextVisitObjectiveID exists, TotalVisits and LastVisitDate are skipped.
                db.execSQL("Alter Table Affiliation ADD COLUMN FirstNextVisitObjectiveID INTEGER ");
                db.execSQL("Alter Table Affiliation ADD COLUMN TotalVisits INTEGER ");
                db.execSQL("Alter Table Affiliation ADD COLUMN LastVisitDate String ");
            }   catch (Exception ex){}

            try
            {
                // Adds ActType as an integer to VisitedPhysicianHistory, separate from VisitDate
                // and IsPrimary.
                db.execSQL("Alter Table VisitedPhysicianHistory ADD COLUMN ActType Integer ");
            }   catch (Exception ex){}

            try
            {
                // LastVisitTypeID has its own try, so it is added even when the three summary
                // columns above were skipped.
                db.execSQL("Alter Table Affiliation ADD COLUMN LastVisitTypeID INTEGER ");
            }   catch (Exception ex){}
            try
            {
                // ProductSamplePerClass is created only if absent. Its monthly columns from Jan to
                // Dec accept NULL.
                db.execSQL(SQL_CREATE_PRODUCT_SAMPLE_PER_CLASS);
            }   catch (Exception ex){}

            try
            {
                // CovigilanceEmail is text, while CovigilanceForm, added further down, is an
                // integer.
                db.execSQL(" Alter Table Corporate ADD COLUMN CovigilanceEmail TEXT ");
            }   catch (Exception ex){}

            try
            {
                db.execSQL(" Alter Table Corporate ADD COLUMN MyBestTimeToVisit INTEGER ");
            }
            catch (Exception ex){}

            try
            {
                // Creates MultiplePhysicianActivity with IsPrimary and Void, so the IsPrimary
                // ALTER two steps below throws when this CREATE ran.
                db.execSQL(SQL_CREATE_MULTIPLE_PHYSICIAN_ACTIVITY);
            } catch (Exception ex){}
            try
            {
                // MultiplePhysicianActivityFlag is appended to Corporate and reads NULL until a
                // value is written.
                db.execSQL(" Alter Table Corporate ADD COLUMN MultiplePhysicianActivityFlag INTEGER ");
            } catch (Exception ex){}
            try
            {
                db.execSQL(" Alter Table MultiplePhysicianActivity ADD COLUMN IsPrimary INTEGER ");
            } catch (Exception ex){}
            try
            {
                // IsPrimary is text in VisitedPhysicianHistory but an integer in the activity link
                // tables.
                db.execSQL(" Alter Table VisitedPhysicianHistory ADD COLUMN IsPrimary TEXT ");
            }
            catch (Exception ex){}

            try
            {
                // AdverseReactionComment is appended to ActivityProductFamilyComment as text.
                db.execSQL(" Alter Table ActivityProductFamilyComment ADD COLUMN AdverseReactionComment TEXT ");
            } catch (Exception ex){}
            try
            {
                db.execSQL(" Alter Table Corporate ADD COLUMN CovigilanceForm INTEGER ");
            } catch (Exception ex){}
            try
            {
                // SQLite compares column names without regard to case, so this matches
                // DataBaseName in a freshly created Customer and throws there. It only adds the
                // column to a Customer that has neither spelling.
                db.execSQL("Alter Table Customer ADD COLUMN DatabaseName TEXT ");
            } catch (Exception ex){}

            try
            {
                // AccomplishTime is text; it is appended after the columns an older Activity
                // already has.
                db.execSQL("Alter Table Activity ADD COLUMN AccomplishTime TEXT ");

            } catch (Exception ex){}

            try
            {
                // Like DatabaseName above, this matches DataBaseNameTest in a fresh Customer
                // without regard to case and is dropped there.
                db.execSQL("Alter Table Customer ADD COLUMN DatabaseNameTest TEXT ");
            }
            catch (Exception ex){}

            try
            {
                db.execSQL(" Alter Table Corporate ADD COLUMN CoverageByAffiliationOrPhysician INTEGER ");
            }
            catch (Exception ex){}

            try
            {
                // Older ActivityNextCallObjective tables gain CurrentCallObjectiveID, which is
                // NULL for existing rows.
                db.execSQL(" Alter Table ActivityNextCallObjective ADD COLUMN CurrentCallObjectiveID INTEGER ");
            }
            catch (Exception ex){}
            try
            {
                // LocationLog is created with IsUpdated and IsSubmitted, so the ALTERs that follow
                // throw when this CREATE ran.
                db.execSQL(SQL_CREATE_LOCATION_LOG);
            } catch (Exception ex){}

            try
            {
                // Shared try: if IsUpdated exists, IsSubmitted is not attempted.
                db.execSQL(" Alter Table LocationLog ADD COLUMN IsUpdated INTEGER ");
                db.execSQL(" Alter Table LocationLog ADD COLUMN IsSubmitted INTEGER ");
            }
            catch (Exception ex){}
            try
            {
                db.execSQL(" Alter Table Corporate ADD COLUMN ObjectiveMethodology INTEGER ");
            } catch (Exception ex){}

            try
            {
                // The four mandatory flags share one try, so an existing PostCallMandatory skips
                // the other three.
                db.execSQL("Alter Table Corporate ADD COLUMN PostCallMandatory INTEGER ");
                db.execSQL("Alter Table Corporate ADD COLUMN NextCallMandatory INTEGER  ");
                db.execSQL(" Alter Table Corporate ADD COLUMN SampleMandatory INTEGER  ");
                db.execSQL(" Alter Table Corporate ADD COLUMN PromotionalMaterialMandatory INTEGER  ");
            }
            catch (Exception ex){}

            try
            {
                // Table names are case-insensitive in SQLite, so corporate refers to the Corporate
                // table. The two coverage columns share one try.
                db.execSQL(" Alter table corporate ADD COLUMN  CoverageByListOrGeneratedFTF INTEGER ");
                db.execSQL(" Alter table corporate ADD COLUMN  CoverageByListOrGeneratedPharmacy INTEGER ");
            }catch (Exception ex)
            {}

            try
            {
                // Adds AppsPermitFakeGPS to Roster as text; this is the last column step before
                // onCreate runs.
                db.execSQL(" Alter Table Roster ADD COLUMN  AppsPermitFakeGPS TEXT");
            }
            catch (Exception ex){}
        }
        // Runs after the upgrade steps, and also when newVersion is not 120. On an existing file
        // its first CREATE TABLE for a table already present throws, and its catch ends the whole
        // sequence there, so it adds tables only when those earlier in its list are all missing.
        onCreate(db);
    }
    //endregion
}
