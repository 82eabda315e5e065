package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.adapters.AccomplishedProductAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.CheckedItemAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.ContactListAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyListAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.PostCallAdapter2;
import com.GARVOVEL.pmgcrm_CRM.adapters.PostCallAdapter3;
import com.GARVOVEL.pmgcrm_CRM.adapters.PostCallRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.PromotionalMaterialAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.SampleRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.UnaccomplishedProductsAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPharmacyProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPromotionalMaterialDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivitySampleStore;
import com.GARVOVEL.pmgcrm_CRM.dao.AdoptionStatusDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.IndicationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LinkedAffiliationPharmacyStore;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.OrderTakingDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.PostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PromotionalMaterialDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RequestDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ResidentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisit;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitType;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityComment;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCompetitor;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityProduct;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPromotionalMaterial;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRequest;
import com.GARVOVEL.pmgcrm_CRM.model.Appointment;
import com.GARVOVEL.pmgcrm_CRM.model.BillEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Competitor;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentPhysician;
import com.GARVOVEL.pmgcrm_CRM.model.DetailEntry;
import com.GARVOVEL.pmgcrm_CRM.model.Indication;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy;
import com.GARVOVEL.pmgcrm_CRM.model.PharmacyActivity;
import com.GARVOVEL.pmgcrm_CRM.model.PharmacyCompetitor;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis2;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;
import com.GARVOVEL.pmgcrm_CRM.model.ProductSamplePerClass;
import com.GARVOVEL.pmgcrm_CRM.model.PromotionalMaterial;
import com.GARVOVEL.pmgcrm_CRM.model.Request2;
import com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;
import com.GARVOVEL.pmgcrm_CRM.model.SyncState;
import com.GARVOVEL.pmgcrm_CRM.model.Target;
import com.GARVOVEL.pmgcrm_CRM.model.Task2;
import com.GARVOVEL.pmgcrm_CRM.model.Team;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Visit screen for a physician, group or detailing activity. It is opened with the extras
 * "Physician" (a PhysicianList), "LegalEntity" (a LegalEntity, or a PhysicianList holding one),
 * "Activity" (an Activity2, or a PhysicianList holding one for a new visit), "CallingActivityPage"
 * (the screen to return to) and "fromF2f". Visit state lives in static fields so that the extracted
 * listeners and the adapters can reach it. A pharmacy visit opened from the pharmacy home is handed
 * on to PharmacyVisit with the same extras.
 */
public class MedRepActivity extends BaseActivity {
    public static Activity2 currentVisit;
    /**
     * The same visit under the names the location and rx listeners use.
     */
    public static Activity2 activityRecord;
    public static Activity2 crmActivity;
    public static Activity2 listMode;
    public static Activity2 currentCall;
    public static Activity2 selectedVisit;
    public static Appointment currentPharmacy;
    public static Pharmacy selectedPharmacy;
    public static List<Appointment> currentItems = new ArrayList<>();
    public static List<Appointment> appointments = new ArrayList<>();
    /**
     * The visit's legal entity, under the names its listeners use. A resident (type 9) entity is
     * measured against its linked entity, which is fallbackListEntry and linkedCustomer.
     */
    public static LegalEntity selectedCustomer;
    public static LegalEntity linkedCustomer;
    public static LegalEntity currentCustomer;
    public static LegalEntity customer;
    public static LegalEntity parentCustomer;
    public static LegalEntity listEntry;
    public static LegalEntity fallbackListEntry;
    public static LegalEntity selectedLegalEntity;
    public static LegalEntity visitLegalEntity;
    public static LegalEntity selection;
    public static LoginResult currentUser;
    public static LoginResult session;
    public static Cycle currentPeriod;
    public static ProductDao productDao;
    public static ProductDao productDataSource;
    public static ProductDao productRepo;
    public static List<ActivityPharmacyProduct> pharmacyProducts = new ArrayList<>();
    public static List<ActivityPharmacyCompatitor> pharmacyCompetitors = new ArrayList<>();
    public static List<ActivityPharmacyCompatitor> competitorRxUnits = new ArrayList<>();
    public static List<InvoiceLine> orderLines = new ArrayList<>();
    public static List<InvoiceLine> invoiceLines = new ArrayList<>();
    public static List<Product2> sampleList = new ArrayList<>();
    public static HashMap<Integer, String> sampleComments = new HashMap<>();
    public static HashMap<Integer, Integer> sampleQuantities = new HashMap<>();
    public static List<ProductSamplePerClass> productSamplesPerClass = new ArrayList<>();
    public static List<PostCallAnalysis> postCallAnalyses = new ArrayList<>();
    // The comment maps are the pharmacy visit's too: the list adapters that both screens share
    // write here, and PharmacyVisit saves from its own names.
    public static HashMap<Integer, String> postCallComments = PharmacyVisit.postCallComments;
    public static List<NextCallObjective> nextCallObjectives = new ArrayList<>();
    public static HashMap<Integer, String> objectiveComments = PharmacyVisit.nextCallComments;
    public static List<Request2> requestList = new ArrayList<>();
    public static HashMap<Integer, String> requestComments = PharmacyVisit.requestComments;
    /**
     * Promotional materials and their comments.
     */
    public static List<PromotionalMaterial> promotionalMaterials = new ArrayList<>();
    public static HashMap<Integer, String> promotionalMaterialComments = PharmacyVisit.promotionalMaterialComments;
    public static boolean editEnabled = true;
    public static boolean hasOrderChanges = false;
    public static boolean orderChanged = false;
    /**
     * 2 for an accomplished visit, which is shown read-only; 1 for a saved one; 0 for a new one.
     * mode holds the visit type, and readOnlyMode is the mode that disables editing.
     */
    public static int viewMode = 0;
    public static int visitMode = 0;
    public static int readOnlyMode = -1;

    public int mode;
    String callingActivityPage;
    boolean fromF2f;
    public Physician physician;
    public ArrayList<Physician> selectedPhysicians = new ArrayList<>();
    public List<Physician> physicians = new ArrayList<>();
    public Target currentTarget;
    public Team teamSelection;

    // location
    public String latitudeText;
    public String longitudeText;
    public String accuracyText;
    public String currentLatitude;
    public String currentLongitude;
    public String currentAccuracy;
    public String activityLatitude;
    public String activityLongitude;
    public String activityRadius = "0";
    public double latitude = 0.0;
    public double longitude = 0.0;
    public Location currentLocation;
    public GoogleApiClient googleApiClient;
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    public LocationListener locationListener;
    public boolean warnOnDistance = true;
    public boolean warnOnFarDistance = true;
    public boolean checkLegalEntityGps = false;
    public TextView distanceText;
    public TextView distanceTextView;
    public MapView mapView;
    public MapView loader;
    public DialogInterface.OnClickListener mapCancelClickListener;
    public DialogInterface.OnCancelListener mapCancelListener;
    public DialogInterface.OnDismissListener mapDismissListener;

    // detailing
    public ArrayList<Product3> unaccomplishedProducts = new ArrayList<>();
    public List<Product3> productChoices = new ArrayList<>();
    public ListView unaccomplishedList;
    public Dialog productChoiceDialog;
    public List<ArrayList<Indication>> indicationGroups = new ArrayList<>();
    public List<Indication> indications = new ArrayList<>();
    public List<Product3> groupItems = new ArrayList<>();
    public TextView indicationText;
    public Dialog indicationDialog;
    public List<ArrayList<SyncState>> adoptionStatusGroups = new ArrayList<>();
    public List<SyncState> adoptionStatuses = new ArrayList<>();
    public TextView adoptionStatusLabel;
    public Dialog adoptionStatusDialog;
    public ArrayList<Competitor> competitors = new ArrayList<>();
    public TextView competitorLabel;
    public Dialog competitorDialog;
    public ArrayList<ProductFamilyComment> comments = new ArrayList<>();
    public TextView commentLabel;
    public Dialog commentDialog;
    /**
     * Per detailed product, at the product's position in unaccomplishedProducts.
     */
    ArrayList<Indication> productIndications = new ArrayList<>();
    ArrayList<SyncState> productAdoptionStatuses = new ArrayList<>();
    ArrayList<ArrayList<Competitor>> productCompetitors = new ArrayList<>();
    ArrayList<ArrayList<ProductFamilyComment>> productComments = new ArrayList<>();
    public Dialog productsDialog;
    public Dialog selectionDialog;
    public Dialog parametersDialog;
    public Dialog accompanyDialog;
    public List<LoginResult> accompanyList = new ArrayList<>();
    public AccompaniedVisit accompaniedVisit = new AccompaniedVisit();
    public Dialog alertDialog;
    public Dialog loadingDialog;
    public Dialog syncDialog;
    public boolean syncHandled = false;
    public boolean altSyncHandled = false;
    public ListView listView;

    // customer search and appointments
    public EditText searchField;
    public Spinner searchModeSpinner;
    public RadioGroup filterGroup;
    public Button filterFromButton;
    public Button filterToButton;
    public Spinner groupSpinner;
    public Spinner groupDetailSpinner;
    public List<Product3> productGroups = new ArrayList<>();

    // order
    public Spinner orderProductSpinner;
    public EditText quantityInput;
    public EditText firstValueInput;
    public EditText secondValueInput;
    public ImageView addItemButton;
    public ListView orderItemsList;
    public ListView orderList;
    public TextView orderPriceText;
    public TextView totalSalesText;
    public TextView totalValueText;
    public EditText countEdit;
    public EditText quantityEdit;
    public EditText unitsEdit;
    public TextView quantityTotalText;
    public TextView unitsTotalText;
    public TextView quantityPriceText;
    public TextView unitsPriceText;
    public TextView firstValueTotalText;
    public TextView secondValueTotalText;

    // pharmacy bills and details
    public Spinner productSpinner;
    public List<Product2> products = new ArrayList<>();
    public ArrayList<String> productNames = new ArrayList<>();
    public List<Product3> productItems = new ArrayList<>();
    public List<BillEntry> billEntries = new ArrayList<>();
    public ArrayList<BillEntry> pharmacyBills = new ArrayList<>();
    public Spinner legalEntitySpinner;
    public List<LegalEntity> legalEntities = new ArrayList<>();
    public ArrayList<String> legalEntityNames = new ArrayList<>();
    public ArrayList<DetailEntry> detailEntries = new ArrayList<>();
    public ListView detailList;
    public PharmacyListAdapter pharmacyAdapter;

    // rx units
    public Spinner brandSpinner;
    public Spinner rxProductSpinner;
    public EditText rxUnitsEdit;
    public EditText rxUnitsInput;
    public ListView rxUnitsList;
    public ListView competitorList;
    public TextView priceText;
    public TextView rxPriceText;
    public TextView rxUnitsText;
    public TextView totalRxUnitsText;
    public TextView rxShareText;
    public TextView marketTotalText;
    public TextView productTotalText;
    public TextView shareText;
    public TextView appliedMarketTotalText;
    public TextView appliedProductTotalText;
    public TextView appliedShareText;
    public ImageView calculateButton;
    public ImageView applyButton;
    public ImageView saveRxButton;
    public Button summaryButton;

    // visit date
    public TextView dateText;
    public SimpleDateFormat dateFormat;
    public StringBuilder pendingDateText;
    public boolean deferDate = false;
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public String activityDate;
    public String activityTime;
    public String activityDuration;

    public Handler handler = new Handler();
    public Runnable syncRunnable;
    public Runnable refreshRunnable;

    public ActivityDatabase activityDao;
    public ActivityDatabase visitDao;
    public ActivityDatabase visitDataSource;
    public AffiliationDao visitRepository;
    public AffiliationProductPackDao updateRepo;
    public PharmacyDao pharmacyDataSource;
    public Shipment lastActivity;
    public PhysicianRepository physicianDao;
    public DepartmentPhysicianDao physicianActivityDao;
    public DepartmentPhysician physicianActivity;
    public SpecialityDao specialities;
    public CompetitorDao competitorDao;
    public ProductCompetitorDao competitorDataSource;
    public ProductCompetitorDao pharmacyDao;
    public LegalEntityDao legalEntityRepo;
    /**
     * The linked affiliations that the "Approved" search mode lists, as in PharmacyVisit.
     */
    public LinkedAffiliationPharmacyStore approvalRepo;

    ListView samplesListView;
    ListView postCallListView;
    ListView nextCallListView;
    ListView requestsListView;
    ListView promotionalListView;
    SyncFinishBReceiver syncFinishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callingActivityPage = getIntent().getStringExtra("CallingActivityPage");
        // A pharmacy visit (type 4, "Pharmacy Activity") started from the pharmacy home has its own
        // screen, which reads the same extras; the other visits of that home are shown here.
        if ("HomePharmacyActivity".equals(callingActivityPage) && getIntent().getSerializableExtra("Activity") instanceof Activity2
                && ((Activity2) getIntent().getSerializableExtra("Activity")).getActType() == 4) {
            Intent pharmacyVisit = new Intent(this, PharmacyVisit.class);
            pharmacyVisit.putExtras(getIntent());
            startActivity(pharmacyVisit);
            finish();
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_medrep, null, false);
        mDrawerLayout.addView(contentView, 0);
        bindViews(contentView);

        productDao = new ProductDao(this);
        productDataSource = productDao;
        productRepo = productDao;
        activityDao = new ActivityDatabase(this);
        visitDao = activityDao;
        visitDataSource = activityDao;
        visitRepository = new AffiliationDao(this);
        updateRepo = new AffiliationProductPackDao(this);
        pharmacyDataSource = new PharmacyDao(this);
        physicianDao = new PhysicianRepository(this);
        physicianActivityDao = new DepartmentPhysicianDao(this);
        specialities = new SpecialityDao(this);
        competitorDao = new CompetitorDao(this);
        competitorDataSource = new ProductCompetitorDao(this);
        pharmacyDao = competitorDataSource;
        legalEntityRepo = new LegalEntityDao(this);
        approvalRepo = new LinkedAffiliationPharmacyStore(this);
        session = AppUtils.getLoginSession(this);
        currentUser = session != null ? new PersonDao(this).getPersonById(session.getId()) : null;
        dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");

        fromF2f = getIntent().getBooleanExtra("fromF2f", false);
        readExtras();
        loadVisit();

        syncFinishReceiver = new SyncFinishBReceiver(this);
        syncRunnable = new ScheduleSyncRunnable(this);
        refreshRunnable = new LoadSettingsRunnable(this);
        mapCancelClickListener = new DismissDialogClickListener2(this);
        mapCancelListener = new DialogCancelListener(this);
        mapDismissListener = new ConnectOnDismissListener(this);
        locationListener = new LocationChangeListener(this);
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(new ConnectionCallbacksListener(this)).build();
        apiClient = googleApiClient;
        googleApiClient.connect();
    }

    private void bindViews(View v) {
        TextView title = (TextView) v.findViewById(R.id.medrep_title);
        dateText = (TextView) v.findViewById(R.id.medrep_date_text);
        distanceText = (TextView) v.findViewById(R.id.medrep_distance_text);
        distanceTextView = distanceText;
        searchModeSpinner = (Spinner) v.findViewById(R.id.medrep_search_mode_spinner);
        searchField = (EditText) v.findViewById(R.id.medrep_search_field);
        filterGroup = (RadioGroup) v.findViewById(R.id.medrep_filter_group);
        filterFromButton = (Button) v.findViewById(R.id.medrep_filter_from);
        filterToButton = (Button) v.findViewById(R.id.medrep_filter_to);
        groupSpinner = (Spinner) v.findViewById(R.id.medrep_category_spinner);
        groupDetailSpinner = (Spinner) v.findViewById(R.id.medrep_group_detail_spinner);
        listView = (ListView) v.findViewById(R.id.medrep_contacts_list);
        unaccomplishedList = (ListView) v.findViewById(R.id.medrep_products_list);
        samplesListView = (ListView) v.findViewById(R.id.medrep_samples_list);
        postCallListView = (ListView) v.findViewById(R.id.medrep_post_call_list);
        nextCallListView = (ListView) v.findViewById(R.id.medrep_next_call_list);
        requestsListView = (ListView) v.findViewById(R.id.medrep_requests_list);
        promotionalListView = (ListView) v.findViewById(R.id.medrep_promotional_list);
        countEdit = (EditText) v.findViewById(R.id.medrep_count_edit);
        orderProductSpinner = (Spinner) v.findViewById(R.id.medrep_order_product_spinner);
        quantityInput = (EditText) v.findViewById(R.id.medrep_quantity_input);
        firstValueInput = (EditText) v.findViewById(R.id.medrep_first_value_input);
        secondValueInput = (EditText) v.findViewById(R.id.medrep_second_value_input);
        quantityEdit = quantityInput;
        unitsEdit = secondValueInput;
        addItemButton = (ImageView) v.findViewById(R.id.medrep_add_item_button);
        orderItemsList = (ListView) v.findViewById(R.id.medrep_order_items_list);
        orderList = orderItemsList;
        orderPriceText = (TextView) v.findViewById(R.id.medrep_order_price_text);
        quantityPriceText = orderPriceText;
        unitsPriceText = orderPriceText;
        totalSalesText = (TextView) v.findViewById(R.id.medrep_total_sales_text);
        totalValueText = (TextView) v.findViewById(R.id.medrep_total_value_text);
        quantityTotalText = totalSalesText;
        unitsTotalText = totalValueText;
        firstValueTotalText = totalSalesText;
        secondValueTotalText = totalValueText;
        brandSpinner = (Spinner) v.findViewById(R.id.medrep_rx_brand_spinner);
        rxProductSpinner = (Spinner) v.findViewById(R.id.medrep_rx_product_spinner);
        rxUnitsInput = (EditText) v.findViewById(R.id.medrep_rx_units_input);
        rxUnitsEdit = rxUnitsInput;
        rxPriceText = (TextView) v.findViewById(R.id.medrep_rx_price_text);
        priceText = rxPriceText;
        rxUnitsText = (TextView) v.findViewById(R.id.medrep_rx_units_text);
        totalRxUnitsText = (TextView) v.findViewById(R.id.medrep_total_rx_units_text);
        rxShareText = (TextView) v.findViewById(R.id.medrep_rx_share_text);
        productTotalText = rxUnitsText;
        marketTotalText = totalRxUnitsText;
        shareText = rxShareText;
        appliedProductTotalText = rxUnitsText;
        appliedMarketTotalText = totalRxUnitsText;
        appliedShareText = rxShareText;
        competitorList = (ListView) v.findViewById(R.id.medrep_competitor_list);
        rxUnitsList = competitorList;
        saveRxButton = (ImageView) v.findViewById(R.id.medrep_save_rx_button);
        calculateButton = saveRxButton;
        applyButton = saveRxButton;
        summaryButton = (Button) v.findViewById(R.id.medrep_summary_button);

        searchModeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{"", "Distance", "Team visits", "Approved"}));
        searchModeSpinner.setOnItemSelectedListener(new SearchModeSelectedListener(this));
        countEdit.addTextChangedListener(new AbsoluteValueTextWatcher(this));
        v.findViewById(R.id.acompagnedimageView1).setOnClickListener(new AccompanyClickListener());
        v.findViewById(R.id.parametersimageview).setOnClickListener(new ActivityParamsDialogClickListener(this));
        v.findViewById(R.id.medrep_map_button).setOnClickListener(new MapDialogClickListener(this));
        v.findViewById(R.id.medrep_not_visited_button).setOnClickListener(new NotVisitedDistanceListener(this));
        v.findViewById(R.id.medrep_not_visited_alt_button).setOnClickListener(new NotVisitedDistanceAltListener(this));
        v.findViewById(R.id.medrep_resident_button).setOnClickListener(new ResidentActivityClickListener());
        v.findViewById(R.id.medrep_add_product_button).setOnClickListener(new AddProductChoiceClickListener());
        v.findViewById(R.id.medrep_add_physician_button).setOnClickListener(new AddPhysicianClickListener());
        v.findViewById(R.id.medrep_invoice_button).setOnClickListener(new OrderInvoiceClickListener(this));
        v.findViewById(R.id.medrep_save_button).setOnClickListener(new SaveClickListener(false));
        v.findViewById(R.id.medrep_accomplish_button).setOnClickListener(new SaveClickListener(true));
        v.findViewById(R.id.medrep_sync_button).setOnClickListener(new SyncClickListener());
        v.findViewById(R.id.medrep_home_button).setOnClickListener(new HomeClickListener());
        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
        DatePickerDialog datePicker = new DatePickerDialog(this, new VisitDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        v.findViewById(R.id.medrep_date_button).setOnClickListener(new ShowDatePickerClickListener(this, datePicker));
    }

    /**
     * "Physician" is a PhysicianList. "LegalEntity" and "Activity" are a LegalEntity and an
     * Activity2, or the same PhysicianList holding them for a visit that does not exist yet.
     */
    private void readExtras() {
        Object physicianExtra = getIntent().getSerializableExtra("Physician");
        Object legalEntityExtra = getIntent().getSerializableExtra("LegalEntity");
        Object activityExtra = getIntent().getSerializableExtra("Activity");
        selectedPhysicians = new ArrayList<>();
        if (physicianExtra instanceof PhysicianList && ((PhysicianList) physicianExtra).getPhysicians() != null) {
            for (Object p : ((PhysicianList) physicianExtra).getPhysicians()) {
                if (p != null && ((Physician) p).getID() != 0) {
                    ((Physician) p).setSelected(true);
                    selectedPhysicians.add((Physician) p);
                }
            }
        }
        LegalEntity legalEntity = null;
        if (legalEntityExtra instanceof LegalEntity) {
            legalEntity = (LegalEntity) legalEntityExtra;
        } else if (legalEntityExtra instanceof PhysicianList && ((PhysicianList) legalEntityExtra).getLegalEntities() != null
                && !((PhysicianList) legalEntityExtra).getLegalEntities().isEmpty()) {
            legalEntity = ((PhysicianList) legalEntityExtra).getLegalEntities().get(0);
        }
        Activity2 activity = null;
        if (activityExtra instanceof Activity2) {
            activity = (Activity2) activityExtra;
        } else if (activityExtra instanceof PhysicianList && ((PhysicianList) activityExtra).getActivities() != null
                && !((PhysicianList) activityExtra).getActivities().isEmpty()) {
            activity = ((PhysicianList) activityExtra).getActivities().get(0);
        }
        if (activity == null) {
            activity = new Activity2();
        }
        currentVisit = activity;
        activityRecord = activity;
        crmActivity = activity;
        listMode = activity;
        currentCall = activity;
        selectedVisit = activity;
        if (legalEntity != null && legalEntity.getId() != 0) {
            LegalEntity stored = legalEntityRepo.getById(legalEntity.getId());
            if (stored != null) {
                legalEntity = stored;
            }
        }
        selectedCustomer = legalEntity;
        customer = legalEntity;
        currentCustomer = legalEntity;
        listEntry = legalEntity;
        selectedLegalEntity = legalEntity;
        visitLegalEntity = legalEntity;
        selection = legalEntity;
        linkedCustomer = null;
        fallbackListEntry = null;
        parentCustomer = null;
        // A resident entity is located through the entity it is linked to.
        if (legalEntity != null && legalEntity.getTypeId() == 9) {
            List<ResidentActivity> residents = new ResidentActivityDao(this).getByActivityId(activity.getId());
            if (!residents.isEmpty()) {
                linkedCustomer = legalEntityRepo.getById(residents.get(0).getLegalEntityId());
                fallbackListEntry = linkedCustomer;
                parentCustomer = linkedCustomer;
            }
        }
        if (!selectedPhysicians.isEmpty()) {
            physician = selectedPhysicians.get(selectedPhysicians.size() - 1);
        }
        mode = currentVisit.getActType();
    }

    /**
     * Binds the visit to the screen. An accomplished visit is shown read-only with its stored
     * rows; otherwise the catalogs are shown for ticking.
     */
    private void loadVisit() {
        viewMode = currentVisit.getAccomplished() == 1 ? 2 : (currentVisit.getSaved() == 1 ? 1 : 0);
        visitMode = viewMode;
        readOnlyMode = viewMode == 2 ? mode : -1;
        editEnabled = viewMode != 2;
        // While an open visit is edited the sync service is stopped and its alarm cancelled, as in
        // PharmacyVisit.
        if (currentVisit.getAccomplished() != 1) {
            stopService(new Intent(getApplicationContext(), MyService.class));
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(getApplicationContext(), ServiceReceiver.class);
            intent.setAction("service");
            alarmManager.cancel(PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        prefs.edit().putInt("ActivityID", currentVisit.getId()).commit();

        ((TextView) findViewById(R.id.medrep_title)).setText(currentVisit.getActType() == 4 ? "Detailing Activity" : "Physician Activity");
        ((TextView) findViewById(R.id.medrep_legal_entity_text)).setText(selectedCustomer != null ? selectedCustomer.getName() : "");
        ((TextView) findViewById(R.id.medrep_physician_text)).setText(physician != null ? physician.getFirstName() : "");
        if (currentVisit.getDate() == null || currentVisit.getDate().contains("1900")) {
            dateText.setText(dateFormat.format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this))).getTime()));
        } else {
            dateText.setText(currentVisit.getDate());
        }
        if (selectedCustomer != null) {
            activityLatitude = currentVisit.getGpsLatitude();
            activityLongitude = currentVisit.getGpsLongitude();
        }
        // A resident entity (type 9) records where the activity took place; with GPS required by
        // the team, that entity's coordinates are checked once it is chosen.
        Team team = session != null ? new TeamDao(this).getByPersonId(session.getId()) : null;
        checkLegalEntityGps = team != null && team.getIsLEGPSMandatory() == 1;
        teamSelection = team;
        // The stored login holds no team; the team-visits search reads it from the session.
        if (team != null) {
            session.setTeamId(team.getId());
        }
        findViewById(R.id.medrep_resident_button).setVisibility(selectedCustomer != null && selectedCustomer.getTypeId() == 9 && viewMode != 2 ? View.VISIBLE : View.GONE);
        ContactListAdapter contactAdapter = new ContactListAdapter(this, selectedPhysicians, mode, listMode);
        listView.setAdapter(contactAdapter);

        int activityId = currentVisit.getId();
        // detailed products with their indication, adoption status, competitors and comments
        unaccomplishedProducts = new ArrayList<>();
        productIndications = new ArrayList<>();
        productAdoptionStatuses = new ArrayList<>();
        productCompetitors = new ArrayList<>();
        productComments = new ArrayList<>();
        ProductFamilyDao productFamilyDao = new ProductFamilyDao(this);
        for (ActivityProduct stored : new ActivityProductDao(this).findByActivityIds("" + activityId)) {
            Product3 family = productFamilyDao.findById(stored.getProductFamilyId());
            if (family == null) {
                continue;
            }
            unaccomplishedProducts.add(family);
            productIndications.add(new IndicationDao(this).getById(stored.getIndicationId()));
            productAdoptionStatuses.add(new AdoptionStatusDao(this).getById(stored.getAdoptionStatusId()));
            ArrayList<Competitor> storedCompetitors = new ArrayList<>();
            for (ActivityCompetitor competitor : new ActivityCompetitorDao(this).getCompetitorsByActivity(activityId)) {
                if (competitor.getProductFamilyId() == family.getId()) {
                    Competitor brand = competitorDao.getById(competitor.getCompetitorId());
                    if (brand != null) {
                        storedCompetitors.add(brand);
                    }
                }
            }
            productCompetitors.add(storedCompetitors);
            productComments.add(new ActivityCommentDao(this).getCommentDetails(activityId, family.getId(), stored.getIndicationId()));
        }
        updateUnaccomplishedProducts();

        boolean readOnly = viewMode == 2;
        postCallAnalyses = new PostCallAnalysisDao(this).getAllPostCallAnalyses();
        nextCallObjectives = new NextCallObjectiveDao(this).getAllObjectives();
        requestList = new RequestDao(this).getAllRequests();
        promotionalMaterials = new PromotionalMaterialDao(this).getAll();
        sampleList = productDao.getAll();
        postCallComments.clear();
        objectiveComments.clear();
        requestComments.clear();
        promotionalMaterialComments.clear();
        sampleComments.clear();
        sampleQuantities.clear();
        for (PostCallAnalysis2 stored : new ActivityPostCallAnalysisDao(this).findByActivityId(activityId)) {
            for (PostCallAnalysis item : postCallAnalyses) {
                if (item.getId() == stored.getPostCallAnalysisId()) {
                    item.setChecked(true);
                    postCallComments.put(item.getId(), stored.getComment());
                }
            }
        }
        for (NextCallObjective2 stored : new ActivityNextCallObjectiveDao(this).findByActivityId(activityId)) {
            for (NextCallObjective item : nextCallObjectives) {
                if (item.getId() == stored.getNextCallObjectiveId()) {
                    item.setSelected(true);
                    objectiveComments.put(item.getId(), stored.getComment());
                }
            }
        }
        for (ActivityRequest stored : new ActivityRequestStore(this).getRequestsByActivity(activityId)) {
            for (Request2 item : requestList) {
                if (item.getId() == stored.getRequestId()) {
                    item.setChecked(true);
                    requestComments.put(item.getId(), stored.getComment());
                }
            }
        }
        for (ActivityPromotionalMaterial stored : new ActivityPromotionalMaterialDao(this).getMaterialsByActivity(activityId)) {
            for (PromotionalMaterial item : promotionalMaterials) {
                if (item.getId() == stored.getPromotionalMaterialId()) {
                    item.setChecked(true);
                    promotionalMaterialComments.put(item.getId(), stored.getComment());
                }
            }
        }
        for (Task2 stored : new ActivitySampleStore(this).getSamplesByActivity(activityId)) {
            for (Product2 item : sampleList) {
                if (item.getId() == stored.getProgress()) {
                    item.setChecked(true);
                    sampleQuantities.put(item.getId(), stored.getEstimate());
                    sampleComments.put(item.getId(), stored.getTitle());
                }
            }
        }
        postCallListView.setAdapter(new PostCallAdapter3(this, (ArrayList<PostCallAnalysis>) postCallAnalyses, readOnly));
        nextCallListView.setAdapter(new PostCallAdapter2(this, (ArrayList<NextCallObjective>) nextCallObjectives, readOnly));
        requestsListView.setAdapter(new PostCallRowAdapter(this, (ArrayList<Request2>) requestList, readOnly));
        promotionalListView.setAdapter(new PromotionalMaterialAdapter(this, (ArrayList<PromotionalMaterial>) promotionalMaterials, readOnly));
        samplesListView.setAdapter(new SampleRowAdapter(this, (ArrayList<Product2>) sampleList, readOnly));

        accompanyList = new PersonDao(this).getAllPersons();
        for (AccompaniedVisit stored : new AccompaniedVisitDao(this).getByActivityId(activityId)) {
            accompaniedVisit = stored;
            if (stored.getPersonID() == new ReportToDao(this).getPositionOneByPerson(currentVisit.getPersonId() + "").get(0).getReportToId()) {
                currentVisit.setStatus(stored.getStatusID()); // the manager's row holds the confirmation
            }
            for (LoginResult person : accompanyList) {
                if (person.getId() == stored.getPersonID()) {
                    person.setChecked(true);
                }
            }
        }
        accompaniedVisit.setActivityID(activityId);

        // order lines and the rx brands
        List<Product3> families = productFamilyDao.getAll();
        productGroups = families;
        String[] familyNames = new String[families.size() + 1];
        familyNames[0] = "";
        for (int i = 0; i < families.size(); i++) {
            familyNames[i + 1] = families.get(i).getName();
        }
        Spinner orderCategorySpinner = (Spinner) findViewById(R.id.medrep_order_category_spinner);
        orderCategorySpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, familyNames));
        orderCategorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this, families));
        brandSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, familyNames));
        brandSpinner.setOnItemSelectedListener(new BrandSelectedListener(this, families));
        // pharmacy bills per product: the group spinner lists the families in productGroups' order
        ArrayList<String> groupNames = new ArrayList<>();
        for (Product3 family : families) groupNames.add(family.getName());
        EditText billQuantity = (EditText) findViewById(R.id.medrep_bill_quantity);
        EditText billAmount = (EditText) findViewById(R.id.medrep_bill_amount);
        EditText billRemarks = (EditText) findViewById(R.id.medrep_bill_remarks);
        RadioGroup billStatus = (RadioGroup) findViewById(R.id.medrep_bill_status);
        RadioGroup billYesNo = (RadioGroup) findViewById(R.id.medrep_bill_yes_no);
        groupSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, groupNames));
        groupSpinner.setOnItemSelectedListener(new ProductSpinnerListener(this, findViewById(R.id.medrep_bills), billQuantity, billAmount, billStatus, billYesNo, billRemarks, (ListView) findViewById(R.id.medrep_bill_list)));
        findViewById(R.id.medrep_add_bill_button).setOnClickListener(new AddProductClickListener(this, groupNames, billYesNo, billQuantity, billAmount, billStatus, billRemarks));
        findViewById(R.id.medrep_details_button).setOnClickListener(new DetailsClickListener());
        orderLines = new ArrayList<>();
        invoiceLines = orderLines;
        orderChanged = false;
        hasOrderChanges = false;
        recalculateLocation();
    }

    /**
     * Shows the appointments found by a customer search: their categories fill the group spinner,
     * whose listener then offers each category's appointment titles. Each appointment (a physician
     * at a legal entity) gets that physician's latest visit there, which a picked title shows;
     * one with no visit there has nothing to show and is not offered.
     */
    public static void showItems(MedRepActivity activity, List<Appointment> items) {
        appointments = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        categories.add("");
        for (Appointment item : items) {
            item.setVisitId(activity.visitDataSource.getLatestPhysicianActivityId(item.getPhysicianId(), item.getLegalEntityId()));
            if (item.getVisitId() == 0) {
                continue;
            }
            appointments.add(item);
            if (item.getPhysicianName() != null && !categories.contains(item.getPhysicianName())) {
                categories.add(item.getPhysicianName());
            }
        }
        activity.groupSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, categories));
        activity.groupSpinner.setOnItemSelectedListener(new ProductGroupSelectedListener(activity, categories));
        activity.groupDetailSpinner.setEnabled(false);
    }

    /**
     * Great-circle distance in meters between two points given in degrees.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        Location from = new Location("");
        from.setLatitude(lat1);
        from.setLongitude(lng1);
        Location to = new Location("");
        to.setLatitude(lat2);
        to.setLongitude(lng2);
        return from.distanceTo(to);
    }

    /**
     * Distance in meters less the accuracy of the fix and the tolerance of the entity, never below
     * 0.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2, double accuracy, double tolerance) {
        return Math.max(0, calculateDistance(lat1, lng1, lat2, lng2) - accuracy - tolerance);
    }

    public static double calculateMinDistance(double lat1, double lng1, double lat2, double lng2, double accuracy1, double accuracy2) {
        return Math.max(0, calculateDistance(lat1, lng1, lat2, lng2) - accuracy1 - accuracy2);
    }

    public static double calculateMaxDistance(double lat1, double lng1, double lat2, double lng2, double accuracy1, double accuracy2) {
        return calculateDistance(lat1, lng1, lat2, lng2) + accuracy1 + accuracy2;
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        return calculateDistance(lat1, lng1, lat2, lng2) / 1000;
    }

    /**
     * The ids of the given legal entities, comma separated, for an IN filter.
     */
    public static String buildLegalEntityFilter(MedRepActivity activity, List legalEntities) {
        StringBuilder filter = new StringBuilder();
        for (Object entity : legalEntities) {
            if (filter.length() > 0) {
                filter.append(",");
            }
            filter.append(((LegalEntity) entity).getId());
        }
        return filter.toString();
    }

    public static String buildPhysicianFilter(MedRepActivity activity, List physicians) {
        StringBuilder filter = new StringBuilder();
        for (Object physician : physicians) {
            if (filter.length() > 0) {
                filter.append(",");
            }
            filter.append(((Physician) physician).getID());
        }
        return filter.toString();
    }

    /**
     * The product ids of the given list, comma separated.
     */
    public static String filterProducts(MedRepActivity activity, List products) {
        StringBuilder filter = new StringBuilder();
        for (Object product : products) {
            if (filter.length() > 0) {
                filter.append(",");
            }
            filter.append(((Product2) product).getId());
        }
        return filter.toString();
    }

    public static int findPosition(MedRepActivity activity, List<String> names, String name) {
        return names.indexOf(name);
    }

    public static boolean entryExists(MedRepActivity activity, int legalEntityId, int productId) {
        for (DetailEntry entry : activity.detailEntries) {
            if (entry.getLegalEntityId() == legalEntityId && entry.getProductId() == productId) {
                return true;
            }
        }
        return false;
    }

    public int indexOfName(ArrayList names, String name) {
        return names.indexOf(name);
    }

    public boolean isProductAdded(Product2 product) {
        for (BillEntry entry : billEntries) {
            if (entry.getProductId() == product.getId() && entry.getVisitNumber() == currentVisit.getVisitNumber()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPhysician(int physicianId) {
        for (Physician p : selectedPhysicians) {
            if (p.getID() == physicianId) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLegalEntity(int physicianId) {
        return hasPhysician(physicianId);
    }

    public void removeContact(int position) {
        selectedPhysicians.remove(position);
        listView.setAdapter(new ContactListAdapter(this, selectedPhysicians, mode, listMode));
    }

    /**
     * Removes a detailed product with its indication, adoption status, competitors and comments.
     */
    public void removeProduct(int position) {
        if (viewMode == 2) {
            return;
        }
        unaccomplishedProducts.remove(position);
        if (productIndications.size() > position) productIndications.remove(position);
        if (productAdoptionStatuses.size() > position) productAdoptionStatuses.remove(position);
        if (productCompetitors.size() > position) productCompetitors.remove(position);
        if (productComments.size() > position) productComments.remove(position);
        updateUnaccomplishedProducts();
    }

    public void deletePharmacy(int position) {
        detailEntries.remove(position);
        pharmacyAdapter = new PharmacyListAdapter(this, detailEntries);
        detailList.setAdapter(pharmacyAdapter);
    }

    /**
     * Lists the detailed products; a saved or new visit gets editable rows.
     */
    public void updateUnaccomplishedProducts() {
        alignProductLists();
        // A row without a choice yet shows the same labels as UnaccomplishedProductsAdapter.
        ArrayList<Indication> indicationNames = new ArrayList<>();
        for (Indication chosen : productIndications) {
            Indication shown = chosen;
            if (shown == null) {
                shown = new Indication();
                shown.setName("Indication");
            }
            indicationNames.add(shown);
        }
        ArrayList<SyncState> adoptionNames = new ArrayList<>();
        for (SyncState chosen : productAdoptionStatuses) {
            SyncState shown = chosen;
            if (shown == null) {
                shown = new SyncState();
                shown.setMessage("Adoption Status");
            }
            adoptionNames.add(shown);
        }
        if (viewMode == 2) {
            unaccomplishedList.setAdapter(new AccomplishedProductAdapter(this, unaccomplishedProducts, indicationNames, adoptionNames, productCompetitors, productComments));
        } else {
            unaccomplishedList.setAdapter(new AccomplishedProductAdapter(this, unaccomplishedProducts, indicationNames, adoptionNames, productCompetitors, productComments, false));
        }
    }

    /**
     * Products added through ListItemClickListener2 get empty choices at their position.
     */
    void alignProductLists() {
        while (productIndications.size() < unaccomplishedProducts.size()) productIndications.add(null);
        while (productAdoptionStatuses.size() < unaccomplishedProducts.size()) productAdoptionStatuses.add(null);
        while (productCompetitors.size() < unaccomplishedProducts.size()) productCompetitors.add(new ArrayList<Competitor>());
        while (productComments.size() < unaccomplishedProducts.size()) productComments.add(new ArrayList<ProductFamilyComment>());
    }

    private Dialog listDialog(String title, android.widget.ListAdapter adapter) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.medrep_list_dialog);
        ((TextView) dialog.findViewById(R.id.medrep_dialog_title)).setText(title);
        ((ListView) dialog.findViewById(R.id.medrep_dialog_list)).setAdapter(adapter);
        return dialog;
    }

    /**
     * Indications of the product family at the given row; the pick goes through
     * IndicationItemClickListener.
     */
    public void showIndications(int position, View view) {
        alignProductLists();
        Product3 family = unaccomplishedProducts.get(position);
        indications = new IndicationDao(this).getByProductId(family.getId());
        indicationText = (TextView) view;
        indicationGroups = new ArrayList<>();
        groupItems = new ArrayList<>();
        for (int i = 0; i < unaccomplishedProducts.size(); i++) {
            ArrayList<Indication> group = new ArrayList<>();
            if (i == position) {
                group.addAll(indications);
            } else if (productIndications.get(i) != null) {
                Indication chosen = productIndications.get(i);
                chosen.setSelected(true);
                group.add(chosen);
            }
            indicationGroups.add(group);
            groupItems.add(unaccomplishedProducts.get(i));
        }
        indicationDialog = listDialog("Indication", new ArrayAdapter<Indication>(this, android.R.layout.simple_list_item_single_choice, indications) {
            @Override
            public View getView(int p, View convertView, android.view.ViewGroup parent) {
                TextView row = (TextView) super.getView(p, convertView, parent);
                row.setText(getItem(p).getName());
                return row;
            }
        });
        ListView list = (ListView) indicationDialog.findViewById(R.id.medrep_dialog_list);
        list.setOnItemClickListener(new IndicationItemClickListener(this, position));
        indicationDialog.setOnDismissListener(new ChoiceDismissListener(position, 0));
        indicationDialog.findViewById(R.id.medrep_dialog_ok).setOnClickListener(new DismissDialogClick(indicationDialog));
        DialogUtils.show(indicationDialog, this);
    }

    public void showAdoptionStatus(int position, View view) {
        alignProductLists();
        adoptionStatuses = new AdoptionStatusDao(this).getAll();
        adoptionStatusLabel = (TextView) view;
        adoptionStatusGroups = new ArrayList<>();
        for (int i = 0; i < unaccomplishedProducts.size(); i++) {
            adoptionStatusGroups.add(i == position ? new ArrayList<SyncState>(adoptionStatuses) : new ArrayList<SyncState>());
        }
        adoptionStatusDialog = listDialog("Adoption Status", new ArrayAdapter<SyncState>(this, android.R.layout.simple_list_item_single_choice, adoptionStatuses) {
            @Override
            public View getView(int p, View convertView, android.view.ViewGroup parent) {
                TextView row = (TextView) super.getView(p, convertView, parent);
                row.setText(getItem(p).getName());
                return row;
            }
        });
        ListView list = (ListView) adoptionStatusDialog.findViewById(R.id.medrep_dialog_list);
        list.setOnItemClickListener(new AdoptionStatusItemListener(this, position));
        adoptionStatusDialog.setOnDismissListener(new ChoiceDismissListener(position, 1));
        adoptionStatusDialog.findViewById(R.id.medrep_dialog_ok).setOnClickListener(new DismissDialogClick(adoptionStatusDialog));
        DialogUtils.show(adoptionStatusDialog, this);
    }

    public void showCompetitors(int position, View view) {
        alignProductLists();
        Product3 family = unaccomplishedProducts.get(position);
        competitors = new ArrayList<>(competitorDao.getByFamily(family.getId()));
        for (Competitor brand : competitors) {
            for (Competitor chosen : productCompetitors.get(position)) {
                if (chosen.getId() == brand.getId()) {
                    brand.setSelected(true);
                }
            }
        }
        competitorLabel = (TextView) view;
        competitorDialog = listDialog("Competitors", new CheckListAdapter(competitors));
        competitorDialog.setOnDismissListener(new ChoiceDismissListener(position, 2));
        competitorDialog.findViewById(R.id.medrep_dialog_ok).setOnClickListener(new CompetitorSelectClickListener(this));
        DialogUtils.show(competitorDialog, this);
    }

    public void showComments(int position, View view) {
        alignProductLists();
        comments = (ArrayList<ProductFamilyComment>) new ProductFamilyCommentDao(this).getAll();
        for (ProductFamilyComment comment : comments) {
            for (ProductFamilyComment chosen : productComments.get(position)) {
                if (chosen.getId() == comment.getId()) {
                    comment.setChecked(true);
                    comment.setComment(chosen.getComment());
                }
            }
        }
        commentLabel = (TextView) view;
        commentDialog = listDialog("Comments", new CheckListAdapter(comments));
        commentDialog.setOnDismissListener(new ChoiceDismissListener(position, 3));
        commentDialog.findViewById(R.id.medrep_dialog_ok).setOnClickListener(new CommentSubmitClickListener(this, productAdoptionStatuses.get(position), productIndications.get(position), unaccomplishedProducts.get(position)));
        DialogUtils.show(commentDialog, this);
    }

    /**
     * Kind 1 lists the stored competitors of the row's product, kind 2 its comments.
     */
    public void showProductDetails(int position, String title, int productId, int kind) {
        List<String> names = new ArrayList<>();
        if (kind == 1) {
            for (Competitor brand : productCompetitors.get(position)) names.add(brand.getName());
        } else {
            for (ProductFamilyComment comment : productComments.get(position)) names.add(comment.getDescription());
        }
        productsDialog = listDialog(title, new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        productsDialog.findViewById(R.id.medrep_dialog_ok).setOnClickListener(new DismissDialogClickListener3(this));
        DialogUtils.show(productsDialog, this);
    }

    /**
     * Lists the competitor brands of the product with their stored rx units.
     */
    public void showProductDetails(int productId) {
        loadCompetitorRxUnits(productId);
    }

    public void loadCompetitorRxUnits(int productId) {
        competitorRxUnits = new ArrayList<>();
        for (ActivityPharmacyCompatitor stored : pharmacyCompetitors) {
            if (stored.getProductId() == productId) {
                competitorRxUnits.add(stored);
            }
        }
    }

    /**
     * The persons who may accompany the visit; ticking one asks for that person's password
     * (CheckedItemAdapter, PasswordCheckListener).
     */
    public void prepareAccompanyDialog() {
        accompanyDialog = new Dialog(this);
        accompanyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        accompanyDialog.setContentView(R.layout.accompagned_dialog);
        accompanyDialog.setCancelable(false);
        ListView list = (ListView) accompanyDialog.findViewById(R.id.lvAccompagned_dialog_v);
        list.setAdapter(new CheckedItemAdapter(this, (ArrayList<LoginResult>) accompanyList));
        accompanyDialog.findViewById(R.id.btnAccompagned_dialog_ok_v).setOnClickListener(new AccompanyImageClickListener(this));
    }

    /**
     * Takes the last known fix and shows its distance to the visit's entity.
     */
    public void recalculateLocation() {
        Location location = new LocationChecker(this).getLocation();
        if (location != null) {
            currentLocation = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            latitudeText = latitude + "";
            longitudeText = longitude + "";
            accuracyText = location.getAccuracy() + "";
            currentLatitude = latitudeText;
            currentLongitude = longitudeText;
            currentAccuracy = accuracyText;
            // Until the visit is saved its position is the latest fix, which the not-visited
            // request measures from; the first save keeps it.
            if (currentVisit.getSaved() == 0) {
                currentVisit.setGpsLatitude(latitudeText);
                currentVisit.setGpsLongitude(longitudeText);
                currentVisit.setGpsAccuracy(accuracyText);
            }
        }
    }

    public void onGoogleApiConnected() {
        handler.post(new LocationDistanceRunnable(this));
    }

    public void clearSearchState() {
        currentItems = new ArrayList<>();
        appointments = new ArrayList<>();
        filterGroup.setOnCheckedChangeListener(null);
        filterGroup.clearCheck();
        resetGroupDetails();
    }

    public void clearSearchResults() {
        currentItems = new ArrayList<>();
        showItems(this, currentItems);
    }

    public void resetGroupDetails() {
        groupDetailSpinner.setAdapter(null);
        groupDetailSpinner.setEnabled(false);
        resetVisitDetails();
    }

    public void resetVisitDetails() {
        selectedPharmacy = null;
    }

    public void showVisit() {
        if (selectedVisit != null) {
            currentVisit = selectedVisit;
            activityRecord = selectedVisit;
            crmActivity = selectedVisit;
            dateText.setText(selectedVisit.getDate());
        }
    }

    public void showAltVisit() {
        showVisit();
    }

    public void resetOrderInputs() {
        quantityInput.setText("");
        firstValueInput.setText("");
        secondValueInput.setText("");
        orderPriceText.setText("");
    }

    public void clearOrderInputs() {
        resetOrderInputs();
    }

    public void refreshOrderList() {
        orderItemsList.setAdapter(new PharmacyVisitAdapter(this, (ArrayList<InvoiceLine>) orderLines));
    }

    public void refreshOrderForm() {
        orderProductSpinner.setSelection(0);
    }

    public void refreshOrderViews() {
        refreshOrderList();
        refreshOrderForm();
    }

    public void updateOrderSummary() {
        double total = 0;
        for (InvoiceLine line : orderLines) {
            Product2 product = productDao.findById(line.getProductId());
            if (product != null) {
                total += product.getUnitPrice() * line.getStock();
            }
        }
        totalSalesText.setText(total + "");
    }

    public void showBonusInfo(InvoiceLine line) {
        AppUtils.showSimpleMessage(this, "Bonus: " + line.getBonusQty());
    }

    public void showItemInfo(InvoiceLine line) {
        Product2 product = productDao.findById(line.getProductId());
        AppUtils.showSimpleMessage(this, (product != null ? product.getName() : "") + " : " + line.getStock());
    }

    public void resetBrandSelection() {
        brandSpinner.setAdapter(null);
        resetRxUnitsInputs();
    }

    public void resetRxBrandInputs() {
        rxProductSpinner.setAdapter(null);
        resetRxProductInputs();
    }

    public void resetRxProductInputs() {
        rxUnitsInput.setText("");
        rxPriceText.setText("");
        rxUnitsText.setText("");
        totalRxUnitsText.setText("");
        rxShareText.setText("");
    }

    public void resetRxUnitsInputs() {
        resetRxProductInputs();
    }

    /**
     * Saves the visit as it stands after a not-visited request and shows it again.
     */
    public void reloadVisit() {
        loadVisit();
    }

    /**
     * The visit is closed as not visited: nothing more can be recorded, so the screen returns home.
     */
    public void closeVisit() {
        activityDao.updateActivity(currentVisit);
        GoToHome(null);
    }

    public void cleanUp() {
        unaccomplishedProducts.clear();
        selectedPhysicians.clear();
        orderLines.clear();
        pharmacyProducts.clear();
        pharmacyCompetitors.clear();
        postCallComments.clear();
        objectiveComments.clear();
        requestComments.clear();
        promotionalMaterialComments.clear();
        sampleComments.clear();
        sampleQuantities.clear();
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        } catch (Exception ignored) {
        }
    }

    public void onSyncFinished() {
        AppUtils.showCancelableMessage(this, "Sync finished");
    }

    public void onAltSyncFinished() {
        onSyncFinished();
    }

    /**
     * The sync alarm is set again before going back to the calling screen.
     */
    public void GoToHome(View view) {
        new AlarmScheduler(this).run();
        Intent home = new Intent(this, Home.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }

    @Override
    public void onBackPressed() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Leave the visit")
                .setMessage("Unsaved changes will be lost.")
                .setPositiveButton("Yes", new GoHomeDialogListener(this, null))
                .setNegativeButton("No", new DialogDismissListener2(this)).create();
        DialogUtils.show(dialog, this);
    }

    @Override
    protected void onDestroy() {
        if (syncFinishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(syncFinishReceiver);
        }
        super.onDestroy();
    }

    /**
     * Stores the visit and everything recorded on it. Accomplishing also needs a post-call
     * analysis and a next-call objective, and marks the visit done.
     */
    public boolean persistVisit(boolean accomplish) {
        if (selectedPhysicians.isEmpty() && currentVisit.getActType() != 4) {
            AppUtils.showSimpleMessage(this, "Add at least one Physician.");
            return false;
        }
        if (accomplish) {
            boolean postCall = false;
            for (PostCallAnalysis item : postCallAnalyses) postCall |= item.isChecked();
            boolean nextCall = false;
            for (NextCallObjective item : nextCallObjectives) nextCall |= item.isChecked();
            if (!postCall) {
                AppUtils.showCancelableMessage(this, "Select at least one post call analysis.");
                return false;
            }
            if (!nextCall) {
                AppUtils.showCancelableMessage(this, "Select at least one next call objective.");
                return false;
            }
        }
        recalculateLocation();
        alignProductLists();
        int activityId = currentVisit.getId();
        SimpleDateFormat timeFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
        Calendar clock = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
        String now = timeFormat.format(clock.getTime());
        if (currentVisit.getSaved() == 0) {
            // as on the pharmacy visit, the visit ends 12 minutes after its start
            currentVisit.setTimeFrom(now);
            currentVisit.setTimeTo(timeFormat.format(new Date(clock.getTimeInMillis() + 12 * 60000)));
            currentVisit.setGpsLatitude(latitudeText);
            currentVisit.setGpsLongitude(longitudeText);
        }
        currentVisit.setDate(dateText.getText().toString().trim());
        currentVisit.setActualDate(dateText.getText().toString().trim());
        currentVisit.setSaved(1);
        currentVisit.setIsUpdated(1);
        if (accomplish) {
            currentVisit.setAccomplished(1);
            currentVisit.setAccomplishTime(now);
            currentVisit.setGpsLatitude(latitudeText);
            currentVisit.setGpsLongitude(longitudeText);
        }
        activityDao.updateActivity(currentVisit);

        List<ActivityLink> links = new ArrayList<>();
        for (Physician p : selectedPhysicians) {
            if (p.isSelected()) {
                ActivityLink link = new ActivityLink();
                link.setActivityId(activityId);
                link.setPhysicianId(p.getID());
                link.setStatus(1);
                links.add(link);
            }
        }
        new PhysicianActivityDao(this).saveActivities(links, this, true, true);

        List<ActivityProduct> activityProducts = new ArrayList<>();
        List<ActivityCompetitor> activityCompetitors = new ArrayList<>();
        List<ActivityComment> activityComments = new ArrayList<>();
        for (int i = 0; i < unaccomplishedProducts.size(); i++) {
            Product3 family = unaccomplishedProducts.get(i);
            int indicationId = productIndications.get(i) != null ? productIndications.get(i).getId() : 0;
            ActivityProduct product = new ActivityProduct();
            product.setActivityId(activityId);
            product.setProductFamilyId(family.getId());
            product.setIndicationId(indicationId);
            product.setAdoptionStatusId(productAdoptionStatuses.get(i) != null ? productAdoptionStatuses.get(i).getStatus() : 0);
            product.setOrder(i + 1);
            activityProducts.add(product);
            for (Competitor brand : productCompetitors.get(i)) {
                ActivityCompetitor competitor = new ActivityCompetitor();
                competitor.setActivityId(activityId);
                competitor.setProductFamilyId(family.getId());
                competitor.setIndicationId(indicationId);
                competitor.setCompetitorId(brand.getId());
                activityCompetitors.add(competitor);
            }
            for (ProductFamilyComment chosen : productComments.get(i)) {
                ActivityComment comment = new ActivityComment();
                comment.setActivityId(activityId);
                comment.setProductFamilyId(family.getId());
                comment.setIndicationId(indicationId);
                comment.setCommentId(chosen.getId());
                comment.setAdverseReactionComment(chosen.getComment());
                activityComments.add(comment);
            }
        }
        new ActivityProductDao(this).deleteByActivityId(activityId);
        new ActivityProductDao(this).saveAll(activityProducts, this, true, true);
        new ActivityCompetitorDao(this).deleteCompetitorsByActivity(activityId);
        new ActivityCompetitorDao(this).saveCompetitors(activityCompetitors, this, true, true);
        new ActivityCommentDao(this).deleteCommentsByActivity(activityId);
        new ActivityCommentDao(this).saveComments(activityComments, this, true, true);

        List<Task2> samples = new ArrayList<>();
        for (Product2 sample : sampleList) {
            if (sample.isChecked()) {
                Task2 row = new Task2();
                row.setActivityId(activityId);
                row.setProgress(sample.getId());
                row.setEstimate(sampleQuantities.containsKey(sample.getId()) ? sampleQuantities.get(sample.getId()) : 0);
                row.setTitle(sampleComments.get(sample.getId()));
                samples.add(row);
            }
        }
        new ActivitySampleStore(this).deleteByActivity(activityId);
        new ActivitySampleStore(this).saveSamples(samples, this, true, true);

        List<PostCallAnalysis2> postCalls = new ArrayList<>();
        for (PostCallAnalysis item : postCallAnalyses) {
            if (item.isChecked()) {
                PostCallAnalysis2 row = new PostCallAnalysis2();
                row.setActivityId(activityId);
                row.setPostCallAnalysisId(item.getId());
                row.setComment(postCallComments.get(item.getId()));
                postCalls.add(row);
            }
        }
        new ActivityPostCallAnalysisDao(this).deleteByActivityId(activityId);
        new ActivityPostCallAnalysisDao(this).saveAll(postCalls, this, true, true);

        List<NextCallObjective2> nextCalls = new ArrayList<>();
        for (NextCallObjective item : nextCallObjectives) {
            if (item.isChecked()) {
                NextCallObjective2 row = new NextCallObjective2();
                row.setActivityId(activityId);
                row.setNextCallObjectiveId(item.getId());
                row.setComment(objectiveComments.get(item.getId()));
                nextCalls.add(row);
            }
        }
        new ActivityNextCallObjectiveDao(this).replaceForActivity(nextCalls, this, true, true);

        ActivityRequestStore requestStore = new ActivityRequestStore(this);
        requestStore.deleteByActivity(activityId);
        for (Request2 item : requestList) {
            if (item.isChecked()) {
                ActivityRequest row = new ActivityRequest();
                row.setActivityId(activityId);
                row.setRequestId(item.getId());
                row.setName(item.getName());
                row.setComment(requestComments.get(item.getId()));
                requestStore.saveRequest(row);
            }
        }

        List<ActivityPromotionalMaterial> materials = new ArrayList<>();
        for (PromotionalMaterial item : promotionalMaterials) {
            if (item.isChecked()) {
                ActivityPromotionalMaterial row = new ActivityPromotionalMaterial();
                row.setActivityId(activityId);
                row.setPromotionalMaterialId(item.getId());
                row.setComment(promotionalMaterialComments.get(item.getId()));
                materials.add(row);
            }
        }
        new ActivityPromotionalMaterialDao(this).saveMaterials(materials, this, true, true);

        // Order lines and the rx units cached for this visit go where PharmacyVisit stores them;
        // the bills per product and per competitor product go to the pharmacy activity tables,
        // whose columns they fill (availability, units, billed status). The sync sends all four
        // by activity id.
        if (!orderLines.isEmpty()) {
            for (InvoiceLine line : orderLines) line.setActivityId(activityId);
            new OrderTakingDao(this).replaceOrderTakings(orderLines);
        }
        List<ActivityPharmacyProduct> rxUnits = new ArrayList<>();
        for (ActivityPharmacyProduct cached : AppUtils.loadProductRxUnits(currentUser.getId())) {
            if (cached.getVisitId() == activityId) {
                cached.setActivityId(activityId);
                cached.setLegalEntityId(currentVisit.getLegalEntityId());
                cached.setPhysicianId(currentVisit.getActivityPhysicianId());
                rxUnits.add(cached);
            }
        }
        if (!rxUnits.isEmpty()) {
            new ActivityPharmacyProductDao(this).saveAll(rxUnits);
        }
        List<PharmacyActivity> bills = new ArrayList<>();
        for (BillEntry entry : billEntries) {
            PharmacyActivity bill = new PharmacyActivity();
            bill.setActivityId(activityId);
            bill.setPharmacyId(entry.getCustomerId());
            bill.setProductId(entry.getProductId());
            bill.setAvailability("Yes".equals(entry.getYesNo()) ? 1 : 0);
            bill.setInListed(entry.getBillStatus());
            bill.setNoOfAvailableUnits(entry.getQuantity());
            bill.setNoOfConsumedUnits(entry.getAmount());
            bills.add(bill);
        }
        if (!bills.isEmpty()) {
            new PharmacyActivityDao(this).savePharmacyActivities(bills, this, true, true);
        }
        // PharmacyAdapter keeps a competitor product's bill under pharmacyId, with the product's
        // id as visitId.
        List<PharmacyCompetitor> competitorBills = new ArrayList<>();
        for (BillEntry entry : pharmacyBills) {
            PharmacyCompetitor bill = new PharmacyCompetitor();
            bill.setActivityId(activityId);
            bill.setPharmacyId(entry.getCustomerId());
            bill.setProductId(entry.getVisitId());
            bill.setCompetitorId(entry.getPharmacyId());
            bill.setInListed(entry.getBilled());
            bill.setNoOfAvailableUnits(entry.getAvailUnits());
            bill.setNoOfConsumedUnits(entry.getConsUnits());
            competitorBills.add(bill);
        }
        if (!competitorBills.isEmpty()) {
            new PharmacyCompetitorDao(this).saveCompetitors(competitorBills, this, true, true);
        }

        List<AccompaniedVisit> accompanied = new ArrayList<>();
        for (LoginResult person : accompanyList) {
            if (person.isChecked()) {
                AccompaniedVisit row = new AccompaniedVisit();
                row.setActivityID(activityId);
                row.setPersonID(person.getId());
                row.setTypeID(accompaniedVisit.getTypeID());
                row.setObjectiveID(accompaniedVisit.getObjectiveID());
                // only the manager's row carries the confirmation that PasswordConfirmListener set
                row.setStatusID(person.getId() == new ReportToDao(this).getPositionOneByPerson(currentVisit.getPersonId() + "").get(0).getReportToId() ? currentVisit.getStatus() : 0);
                accompanied.add(row);
            }
        }
        if (!accompanied.isEmpty()) {
            new AccompaniedVisitDao(this).replaceForActivity(accompanied);
        } else {
            new AccompaniedVisitDao(this).deleteByActivityId(activityId);
        }
        Log.i("MedRepAct-SaveAct", "activity " + activityId + " stored, accomplished " + accomplish);
        return true;
    }

    public void SaveActivity(View v) {
        if (persistVisit(false)) {
            Toast.makeText(this, "Activity Saved Successfully.", Toast.LENGTH_SHORT).show();
            GoToHome(v);
        }
    }

    public void AccomplishActivity(View v) {
        if (persistVisit(true)) {
            Toast.makeText(this, "Activity Accomplished Successfully.", Toast.LENGTH_SHORT).show();
            GoToHome(v);
        }
    }

    /**
     * Keeps the row's choice once its picker closes, so that the row and the saved visit show it.
     */
    class ChoiceDismissListener implements DialogInterface.OnDismissListener {
        final int position;
        final int kind;

        ChoiceDismissListener(int position, int kind) {
            this.position = position;
            this.kind = kind;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (position >= unaccomplishedProducts.size()) {
                return;
            }
            alignProductLists();
            if (kind == 0) {
                for (Indication item : indications) if (item.isSelected()) productIndications.set(position, item);
            } else if (kind == 1) {
                for (SyncState item : adoptionStatuses) if (item.isSelected()) productAdoptionStatuses.set(position, item);
            } else if (kind == 2) {
                ArrayList<Competitor> chosen = new ArrayList<>();
                for (Competitor item : competitors) if (item.isSelected()) chosen.add(item);
                productCompetitors.set(position, chosen);
            } else {
                ArrayList<ProductFamilyComment> chosen = new ArrayList<>();
                for (ProductFamilyComment item : comments) if (item.isChecked()) chosen.add(item);
                productComments.set(position, chosen);
            }
            updateUnaccomplishedProducts();
        }
    }

    /**
     * A check list over competitors or comments; tapping a row flips its selection.
     */
    class CheckListAdapter extends ArrayAdapter<Object> implements AdapterView.OnItemClickListener {
        CheckListAdapter(List items) {
            super(MedRepActivity.this, android.R.layout.simple_list_item_multiple_choice, items);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            android.widget.CheckedTextView row = (android.widget.CheckedTextView) super.getView(position, convertView, parent);
            Object item = getItem(position);
            if (item instanceof Competitor) {
                row.setText(((Competitor) item).getName());
                row.setChecked(((Competitor) item).isSelected());
            } else if (item instanceof Physician) {
                row.setText(((Physician) item).getFirstName());
                row.setChecked(((Physician) item).isSelected());
            } else {
                row.setText(((ProductFamilyComment) item).getDescription());
                row.setChecked(((ProductFamilyComment) item).isChecked());
            }
            row.setOnClickListener(new RowClick(item, row));
            return row;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    class RowClick implements View.OnClickListener {
        final Object item;
        final android.widget.CheckedTextView row;

        RowClick(Object item, android.widget.CheckedTextView row) {
            this.item = item;
            this.row = row;
        }

        @Override
        public void onClick(View v) {
            if (viewMode == 2) {
                return;
            }
            if (item instanceof Competitor) {
                ((Competitor) item).setSelected(!((Competitor) item).isSelected());
                row.setChecked(((Competitor) item).isSelected());
            } else if (item instanceof Physician) {
                ((Physician) item).setSelected(!((Physician) item).isSelected());
                row.setChecked(((Physician) item).isSelected());
            } else {
                ((ProductFamilyComment) item).setChecked(!((ProductFamilyComment) item).isChecked());
                row.setChecked(((ProductFamilyComment) item).isChecked());
            }
        }
    }

    class DismissDialogClick implements View.OnClickListener {
        final Dialog dialog;

        DismissDialogClick(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Asks for the accompanied-visit type; the choice goes through VisitTypeDialogListener.
     */
    class AccompanyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (viewMode == 2) {
                return;
            }
            List<AccompaniedVisitType> types = new AccompaniedVisitTypeDao(MedRepActivity.this).getAll();
            String[] names = new String[types.size()];
            for (int i = 0; i < types.size(); i++) names[i] = types.get(i).getName();
            AlertDialog dialog = new AlertDialog.Builder(MedRepActivity.this).setTitle("Visit Type")
                    .setItems(names, new VisitTypeDialogListener(MedRepActivity.this, types)).create();
            DialogUtils.show(dialog, MedRepActivity.this);
        }
    }

    /**
     * Asks where the resident activity took place; SaveActivityClickListener stores it and
     * LegalEntitySpinnerListener suggests the names already used at the chosen entity.
     */
    class ResidentActivityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Dialog dialog = new Dialog(MedRepActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.medrep_resident_dialog);
            android.widget.AutoCompleteTextView name = (android.widget.AutoCompleteTextView) dialog.findViewById(R.id.medrep_resident_name);
            Spinner entitySpinner = (Spinner) dialog.findViewById(R.id.medrep_resident_entity_spinner);
            Spinner specialitySpinner = (Spinner) dialog.findViewById(R.id.medrep_resident_speciality_spinner);
            legalEntities = new ArrayList<>();
            legalEntityNames = new ArrayList<>();
            for (LegalEntity entity : legalEntityRepo.getAll()) {
                if (entity.getTypeId() != 9) {
                    legalEntities.add(entity);
                    legalEntityNames.add(entity.getName());
                }
            }
            List<Speciality> specialityList = specialities.getAll();
            List<String> specialityNames = new ArrayList<>();
            for (Speciality speciality : specialityList) specialityNames.add(speciality.getDescription());
            entitySpinner.setAdapter(new ArrayAdapter<String>(MedRepActivity.this, android.R.layout.simple_spinner_item, legalEntityNames));
            specialitySpinner.setAdapter(new ArrayAdapter<String>(MedRepActivity.this, android.R.layout.simple_spinner_item, specialityNames));
            entitySpinner.setOnItemSelectedListener(new LegalEntitySpinnerListener(MedRepActivity.this, legalEntities, entitySpinner, name));
            dialog.findViewById(R.id.medrep_resident_save).setOnClickListener(new SaveActivityClickListener(MedRepActivity.this, name, entitySpinner, specialitySpinner, legalEntities, specialityList, dialog));
            DialogUtils.show(dialog, MedRepActivity.this);
        }
    }

    /**
     * Yes/No detail entries per legal entity and product family, with the checked competitors of
     * the family (SpecialityItemSelectedListener, AddDetailClickListener). The product spinner and
     * names are the bill form's fields too, so the bill form gets them back on dismiss.
     */
    class DetailsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Spinner billSpinner = productSpinner;
            final ArrayList<String> billNames = productNames;
            Dialog dialog = new Dialog(MedRepActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.medrep_detail_dialog);
            legalEntitySpinner = (Spinner) dialog.findViewById(R.id.medrep_detail_entity_spinner);
            productSpinner = (Spinner) dialog.findViewById(R.id.medrep_detail_product_spinner);
            detailList = (ListView) dialog.findViewById(R.id.medrep_detail_list);
            legalEntities = legalEntityRepo.getAll();
            legalEntityNames = new ArrayList<>();
            for (LegalEntity entity : legalEntities) legalEntityNames.add(entity.getName());
            productItems = productGroups;
            productNames = new ArrayList<>();
            for (Product3 family : productItems) productNames.add(family.getName());
            legalEntitySpinner.setAdapter(new ArrayAdapter<String>(MedRepActivity.this, android.R.layout.simple_spinner_item, legalEntityNames));
            productSpinner.setAdapter(new ArrayAdapter<String>(MedRepActivity.this, android.R.layout.simple_spinner_item, productNames));
            productSpinner.setOnItemSelectedListener(new SpecialityItemSelectedListener(MedRepActivity.this, (ListView) dialog.findViewById(R.id.medrep_detail_competitor_list)));
            dialog.findViewById(R.id.medrep_add_detail_button).setOnClickListener(new AddDetailClickListener(MedRepActivity.this, (RadioGroup) dialog.findViewById(R.id.medrep_detail_yes_no)));
            detailList.setAdapter(new PharmacyListAdapter(MedRepActivity.this, detailEntries));
            dialog.findViewById(R.id.medrep_detail_close).setOnClickListener(new DismissDialogClick(dialog));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    productSpinner = billSpinner;
                    productNames = billNames;
                }
            });
            DialogUtils.show(dialog, MedRepActivity.this);
        }
    }

    /**
     * Offers the product families not yet detailed; ListItemClickListener2 adds the tapped one.
     */
    class AddProductChoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (viewMode == 2) {
                return;
            }
            productChoices = new ArrayList<>();
            for (Product3 family : new ProductFamilyDao(MedRepActivity.this).getAll()) {
                boolean added = false;
                for (Product3 detailed : unaccomplishedProducts) added |= detailed.getId() == family.getId();
                if (!added) productChoices.add(family);
            }
            List<String> names = new ArrayList<>();
            for (Product3 family : productChoices) names.add(family.getName());
            productChoiceDialog = listDialog("Products", new ArrayAdapter<String>(MedRepActivity.this, android.R.layout.simple_list_item_1, names));
            ((ListView) productChoiceDialog.findViewById(R.id.medrep_dialog_list)).setOnItemClickListener(new ListItemClickListener2(MedRepActivity.this));
            productChoiceDialog.findViewById(R.id.medrep_dialog_ok).setOnClickListener(new DismissDialogClick(productChoiceDialog));
            DialogUtils.show(productChoiceDialog, MedRepActivity.this);
        }
    }

    /**
     * Offers the physicians of the visit's entity; OrderSubmitClickListener adds the checked ones.
     */
    class AddPhysicianClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (viewMode == 2 || selectedCustomer == null) {
                return;
            }
            physicians = physicianDao.getPhysiciansByLegalEntity(selectedCustomer.getId());
            selectionDialog = listDialog("Physicians", new CheckListAdapter(physicians));
            selectionDialog.findViewById(R.id.medrep_dialog_ok).setOnClickListener(new OrderSubmitClickListener(MedRepActivity.this));
            DialogUtils.show(selectionDialog, MedRepActivity.this);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        final boolean accomplish;

        SaveClickListener(boolean accomplish) {
            this.accomplish = accomplish;
        }

        @Override
        public void onClick(View v) {
            if (viewMode == 2) {
                return;
            }
            if (accomplish) {
                AccomplishActivity(v);
            } else {
                SaveActivity(v);
            }
        }
    }

    /**
     * Manual sync: the sync alarm is set unless a sync runs already, and the screen waits for the
     * SYNCFINISH broadcast.
     */
    class SyncClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            syncDialog = new AlertDialog.Builder(MedRepActivity.this).setTitle("Sync").setMessage("Synchronizing...").create();
            DialogUtils.show(syncDialog, MedRepActivity.this);
            syncHandled = false;
            LocalBroadcastManager.getInstance(MedRepActivity.this).registerReceiver(syncFinishReceiver, new IntentFilter("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH"));
            handler.post(syncRunnable);
        }
    }

    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AlertDialog dialog = new AlertDialog.Builder(MedRepActivity.this).setTitle("Go Home")
                    .setMessage("Unsaved changes will be lost.")
                    .setPositiveButton("Yes", new GoHomeDialogListenerB(MedRepActivity.this, v))
                    .setNegativeButton("No", new DialogDismissListener2(MedRepActivity.this)).create();
            DialogUtils.show(dialog, MedRepActivity.this);
        }
    }
}
