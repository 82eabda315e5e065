package h7tmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.SupportChatActivity;
import com.github.luben.zstd.Zstd;
import com.github.luben.zstd.ZstdDictCompress;
import com.github.luben.zstd.ZstdDictDecompress;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Throw-away check of h7's resources: not kept.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-mdpi", application = android.app.Application.class)
public class ResShotTest {
  public static class Host extends FragmentActivity {}

  static final File DIR = new File("/tmp/h7/shots");

  static void shot(Activity a, String name) throws Exception {
    DIR.mkdirs();
    View v = a.getWindow().getDecorView();
    v.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1024, 768);
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream(new File(DIR, name + ".png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
  }

  @Test public void everyLayoutInflates() throws Exception {
    Host h = Robolectric.buildActivity(Host.class).setup().get();
    List<String> bad = new ArrayList<>();
    int n = 0;
    for (Field f : R.layout.class.getFields()) {
      String name = f.getName();
      if (name.startsWith("abc_") || name.startsWith("design_") || name.startsWith("mtrl_") || name.startsWith("notification_")
          || name.startsWith("select_dialog") || name.startsWith("support_") || name.startsWith("custom_dialog") || name.startsWith("test_")
          || name.startsWith("text_view_") || name.startsWith("browser_")) continue;
      n++;
      try {
        LayoutInflater.from(h).inflate(f.getInt(null), new FrameLayout(h), false);
      } catch (Throwable t) {
        Throwable c = t; while (c.getCause() != null) c = c.getCause();
        bad.add(name + ": " + c);
      }
    }
    System.out.println("H7 inflated " + n + " layouts; failures: " + bad.size());
    for (String s : bad) System.out.println("H7 FAIL " + s);
  }

  @Test public void screens() throws Exception {
    Activity chat = Robolectric.buildActivity(SupportChatActivity.class).setup().get();
    shot(chat, "support_chat");
    int[] screens = {R.layout.home_page1, R.layout.home_page2, R.layout.contact, R.layout.view_legal_entity,
        R.layout.targeted_visit_planning, R.layout.activity_report, R.layout.activity_pharmacy_visit,
        R.layout.affiliationparameterlayout, R.layout.calender__test, R.layout.activity_reports_physician_1,
        R.layout.activity_setting2, R.layout.activity_map, R.layout.pharmacyvisitfragment2, R.layout.detail_fragment_4,
        R.layout.activity_base};
    for (int id : screens) {
      String name = chat.getResources().getResourceEntryName(id);
      try {
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        h.setContentView(R.layout.coordinator_base);
        ViewGroup drawer = h.findViewById(R.id.drawer_layout);
        View content = h.getLayoutInflater().inflate(id, null, false);
        drawer.addView(content, 0);
        shot(h, name);
      } catch (Throwable t) {
        System.out.println("H7 SHOT FAIL " + name + ": " + t);
      }
    }
    // rows and dialogs, stacked in one screen
    Host h = Robolectric.buildActivity(Host.class).setup().get();
    android.widget.LinearLayout l = new android.widget.LinearLayout(h);
    l.setOrientation(android.widget.LinearLayout.VERTICAL);
    int[] rows = {R.layout.today_visit_row_style2, R.layout.coverage_list_rowstyle, R.layout.target_visit_row_style,
        R.layout.reports_activities_list_row_style, R.layout.products_row_style, R.layout.pharmacies_row_style_new,
        R.layout.post_call_row_style, R.layout.navigationdraweritemlayout, R.layout.alertsdialogitemlayout,
        R.layout.vacation_rowstyle, R.layout.screen_gridcell2, R.layout.sendmessagedialog, R.layout.frag1orderinvoicedialog,
        R.layout.map_marker_rowstyle};
    for (int id : rows) {
      View r = h.getLayoutInflater().inflate(id, l, false);
      if (r instanceof android.widget.TextView) ((android.widget.TextView) r).setText("text");
      fill(r);
      l.addView(r);
      View sep = new View(h); sep.setBackgroundColor(0xFF000000); l.addView(sep, new android.widget.LinearLayout.LayoutParams(-1, 2));
    }
    h.setContentView(l);
    shot(h, "rows");
  }

  static void fill(View v) {
    if (v instanceof android.widget.EditText) return;
    if (v instanceof android.widget.TextView && v.getId() != View.NO_ID && ((android.widget.TextView) v).getText().length() == 0) {
      ((android.widget.TextView) v).setText(v.getResources().getResourceEntryName(v.getId()));
    }
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fill(((ViewGroup) v).getChildAt(i));
  }

  @Test public void dictionaryLoads() throws Exception {
    Activity a = Robolectric.buildActivity(SupportChatActivity.class).setup().get();
    byte[] dict;
    try (InputStream in = a.getResources().openRawResource(0x7f0f0014)) {
      ByteArrayOutputStream o = new ByteArrayOutputStream(); byte[] buf = new byte[4096]; int k;
      while ((k = in.read(buf)) > 0) o.write(buf, 0, k);
      dict = o.toByteArray();
    }
    byte[] data = "{\"type\":\"event\",\"name\":\"location\",\"timestamp\":1500000000000}".getBytes("UTF-8");
    byte[] c = Zstd.compress(data, new ZstdDictCompress(dict, 3));
    byte[] d = Zstd.decompress(c, new ZstdDictDecompress(dict), data.length);
    System.out.println("H7 dict " + dict.length + " bytes, " + data.length + " -> " + c.length + ", round trip " + java.util.Arrays.equals(d, data));
  }
}
