/*
 * Static helpers grouped by concern: password and barcode checks, money conversion between decimal
 * strings and fen via BigDecimal, date parsing to epoch milliseconds, masking of card numbers and
 * names, system UI and keyboard control, and image and file handling. The money helpers chain:
 * changeDouble feeds changeY2F, and changeF2Y feeds changeF2YStr, so getMoney goes from a string
 * to fen and back to a string. Besides per-thread formatters, the only shared state is the static
 * click stamp that isFastClick reads and writes.
 */
package com.belveria.dbg.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsUtil {
  /**
   * Per-thread because SimpleDateFormat keeps mutable state; createTime uses it for a 17-digit
   * local stamp down to milliseconds.
   */
  private static final ThreadLocal<SimpleDateFormat> sDateFormat = new ThreadLocal<SimpleDateFormat>() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyyMMddHHmmssSSS");
    }
  };
  public static final ThreadLocal<SimpleDateFormat> sDotDateFormat = new ThreadLocal<SimpleDateFormat>() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy.MM.dd");
    }
  };
  private static final Random sRandom = new Random();
  /**
   * Last accepted click time in ms, shared by every caller of isFastClick; it starts at 0, so the
   * first call always passes.
   */
  private static long time;
  private static final String PWD_INPUT = ".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]";
  private static final String PWD_DIGITAL_OR_LETTER = "[\\da-zA-Z]+";

  /**
   * matches() must cover the whole string, so with at least 6 chars the input passes only if it
   * ends in a digit with a letter before it, or ends in a letter with a digit before it: "abc123"
   * passes, "abc12!" fails.
   */
  public static boolean determinePwdInput(String str) {
    if (TextUtils.isEmpty(str) || str.length() < 6) {
      return false;
    }
    return str.matches(PWD_INPUT);
  }

  /**
   * At least 6 chars, all ASCII letters or digits; no mix is required, so "aaaaaa" passes.
   */
  public static boolean determinePwdInputSimple(String str) {
    if (TextUtils.isEmpty(str) || str.length() < 6) {
      return false;
    }
    return str.matches(PWD_DIGITAL_OR_LETTER);
  }

  /**
   * Lollipop and later only: draws content under a transparent status bar, then marks the content
   * view's first child to fit system windows so it is padded below the bar; before setContentView
   * that child is null and the step is skipped.
   */
  public static void initStatusBarColor(Activity activity, Window window) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.setStatusBarColor(Color.TRANSPARENT);//设置透明
      ViewGroup contentView = activity.findViewById(android.R.id.content);
      View childView = contentView.getChildAt(0);
      if (childView != null) {
        ViewCompat.setFitsSystemWindows(childView, true);
      }
    }
  }

  /**
   * IMMERSIVE_STICKY needs API 19, so LOW_PROFILE is used instead on older versions.
   */
  public static void hideBottomUIMenu(Window window) {
    //隐藏虚拟按键，并且全屏
    View decorView;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      decorView = window.getDecorView();
      decorView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
              | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      );
    } else {
      decorView = window.getDecorView();
      decorView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LOW_PROFILE
      );
    }
  }

  /**
   * Reapplies the flags on every system UI visibility change, such as after the user swipes the
   * bars back in; this replaces any visibility listener already set on the decor view.
   */
  public static void sethideBottomUIMenu(final Window window) {
    hideBottomUIMenu(window);
    window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        hideBottomUIMenu(window);
      }
    });
  }

  /**
   * Dividing with only a rounding mode keeps the dividend's scale of 0, so the quotient is already
   * rounded half-up to a whole number: 7 / 2 gives 4, 5 / 3 gives 2; a number of 0 throws
   * ArithmeticException.
   */
  public static long getDoubleDivide(long price, long number) {
    String sprice = String.valueOf(price);
    BigDecimal prices = new BigDecimal(sprice);
    String snumber = String.valueOf(number);
    BigDecimal numbers = new BigDecimal(snumber);
    BigDecimal av = prices.divide(numbers, BigDecimal.ROUND_HALF_UP);
    return av.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
  }

  /**
   * Puts a tab after every full run of 4 characters, the last one included: "12345678" gives
   * "1234\t5678\t", "123456" gives "1234\t56".
   */
  public static String addSpace(String string) {
    try {
      return string.replaceAll("(.{4})", "$1\t");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return string;
  }

  /**
   * Only at length 5, 10, 15 or 20 is a space put before the last character, so "12345" gives
   * "1234 5"; other lengths pass through unchanged.
   */
  public static String inputTextAddSpace(String string) {
    String s = string;
    if (TextUtils.isEmpty(s)) {
      return s;
    }
    int len = s.length();
    if (len == 5) {
      s = s.subSequence(0, 4).toString() + " " + s.subSequence(4, len).toString();
    }
    if (len == 10) {
      s = s.subSequence(0, 9).toString() + " " + s.subSequence(9, len).toString();
    }

    if (len == 15) {
      s = s.subSequence(0, 14).toString() + " " + s.subSequence(14, len).toString();
    }

    if (len == 20) {
      s = s.subSequence(0, 19).toString() + " " + s.subSequence(19, len).toString();
    }

    return s;
  }

  /**
   * An empty array gives null; when SystemPropertiesUtil.isNewRom() is false the first byte is
   * dropped, so 5 bytes yield 4. The text uses the platform charset and is trimmed.
   */
  public static String scanByte2String(byte[] bytes) {
    if (bytes.length < 1) {
      return null;
    }
    boolean isNewRom = SystemPropertiesUtil.isNewRom();
    byte[] content = new byte[isNewRom ? bytes.length : bytes.length - 1];
    System.arraycopy(bytes, isNewRom ? 0 : 1, content, 0, content.length);
    return new String(content).trim();
  }

  /**
   * True when Build.MODEL equals any of the four listed strings; isWxz2 and isWxz3 each test just
   * one of them.
   */
  public static boolean isWxz() {
    return "WPOS-TAB".equals(Build.MODEL) || "k39tv1_64_bsp".equals(Build.MODEL)|| "WISEBOT".equals(Build.MODEL)|| "WISEBOT3".equals(Build.MODEL);
  }

  public static boolean isWxz2() {
    return "WISEBOT".equals(Build.MODEL);
  }

  public static boolean isWxz3() {
    return "WISEBOT3".equals(Build.MODEL);
  }

  /**
   * Parses "yyyy-MM-dd" as local midnight in epoch ms; a parse failure returns 0.
   */
  public static long timeToStamp(String timeStr) {
    long time = 0;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date date1 = simpleDateFormat.parse(timeStr);
      time = date1.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * 按格式解析时间，结果始终为 0
   */
  public static long formatTime(String time, String format) {
    long laterTime = 0;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
    try {
      simpleDateFormat.parse(time);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return laterTime;
  }

  /**
   * Adds one day less 1 ms to the day's start, giving its last millisecond; on a parse failure the
   * result is 86,399,999 rather than 0.
   */
  public static long getDayOfLastSecond(String timeStr) {
    long time = timeToStamp(timeStr);
    long oneDay = 24 * 60 * 60 * 1000L;//24小时（毫秒）
    return time + oneDay - 1;
  }

  public static String formatTime(long timeStamp) {
    Date date = new Date(timeStamp);
    //指定格式
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String str = "";
    try {
      //格式化
      str = sdf.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return str;
  }

  /**
   * Null or empty gives ""; otherwise every character in the class, ASCII and full-width
   * punctuation alike, is removed, then the text is trimmed and printed to stdout.
   */
  public static String filtration(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    String regEx = "[`~!@#$%^&*()+=|{}:;\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}_【】‘；：”“’。，、？']";
    Pattern pattern = Pattern.compile(regEx);
    Matcher matcher = pattern.matcher(str);
    str = matcher.replaceAll("").trim();
    System.out.println("str ======" + str + ".");
    return str;
  }

  /**
   * Forces densityDpi to DENSITY_HIGH (240) on this context's resources, so later layouts scale as
   * that density whatever the screen.
   */
  public static void setAppDPI(Context context) {
    Configuration configuration = context.getResources()
        .getConfiguration(); //获取设置对象
    configuration.densityDpi = DisplayMetrics.DENSITY_HIGH; //设置dpi 120/160/240/320
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics(); //获取屏幕分辨率
    context.getResources().updateConfiguration(configuration, displayMetrics);
  }

  /**
   * Any parse failure, null included, yields 0; the BigDecimal round trip returns the same double.
   */
  public static double changeDouble(String yuan) {
    double y = 0;
    try {
      y = Double.valueOf(yuan);
    } catch (Exception e) {
      y = 0;
    }
    BigDecimal a = BigDecimal.valueOf(y);
    double fen = a.doubleValue();
    return fen;
  }

  /**
   * Multiplies by 100, then truncates toward zero: "12.34" gives 1234 and "abc" gives 0.
   * BigDecimal.valueOf takes the double's shortest decimal form, so 12.34 does not drop to 1233.
   */
  public static long changeY2F(String yuan) {
    BigDecimal a = BigDecimal.valueOf(changeDouble(yuan));
    BigDecimal b = new BigDecimal(100);
    a = a.multiply(b);
    double fen = a.doubleValue();
    return Double.valueOf(fen).longValue();
  }

  /**
   * 单位元 转 分
   */
  public static long changeY2F(String yuan, long number) {
    // The multiplier is cast to int, and the product is truncated: "1.5" with 3 gives 4.
    BigDecimal a = BigDecimal.valueOf(changeDouble(yuan));
    BigDecimal b = new BigDecimal((int) number);
    a = a.multiply(b);
    double fen = a.doubleValue();
    return Double.valueOf(fen).longValue();
  }

  /**
   * 分 转 元
   */
  public static double changeF2Y(long fen) {
    // Rounds half-up to 2 places: 1234 gives 12.34, 5 gives 0.05.
    BigDecimal a = BigDecimal.valueOf(fen);
    BigDecimal b = new BigDecimal(100);
    a = a.divide(b, 2, BigDecimal.ROUND_HALF_UP);
    return a.doubleValue();
  }

  /**
   * 分 转 元
   */
  public static double changeF2Y(long fen, int number) {
    // Divides by number instead of 100, half-up to 2 places: 1000 and 3 give 333.33; a number of 0
    // throws ArithmeticException.
    BigDecimal a = BigDecimal.valueOf(fen);
    BigDecimal b = new BigDecimal(number);
    a = a.divide(b, 2, BigDecimal.ROUND_HALF_UP);
    return a.doubleValue();
  }

  /**
   * 分 转元 并格式化，适合UI显示的格式化类型
   */
  public static String changeF2YStr(long fen) {
    // The "0.00" pattern always prints two decimals and a leading digit: 5 gives "0.05", 1200
    // gives "12.00".
    double yuan = changeF2Y(fen);
    return sDecimalFormat.get().format(yuan);
  }

  /**
   * 分 转元 并格式化，适合UI显示的格式化类型
   */
  public static String changeF2YStr(long fen, long number) {
    double yuan = changeF2Y(fen, (int) number);
    return sDecimalFormat.get().format(yuan);
  }

  /**
   * Per-thread because DecimalFormat holds mutable state. Declaring it below its users works,
   * since static initialization finishes before any method runs.
   */
  private static final ThreadLocal<DecimalFormat> sDecimalFormat = new ThreadLocal<DecimalFormat>() {
    @Override
    protected DecimalFormat initialValue() {
      return new DecimalFormat("0.00");
    }
  };

  /**
   * Drops ".00" or ".0" only as a suffix: "12.00" gives "12", while "12.5" and "12.50" stay as
   * they are.
   */
  public static String speechAmount(String money) {
    if (money.endsWith(".00")) {
      return money.substring(0, money.length() - 3);
    }
    if (money.endsWith(".0")) {
      return money.substring(0, money.length() - 2);
    }
    return money;
  }

  /**
   * Converts to fen, splits with truncating integer division, then formats: "10" with 3 gives 1000
   * / 3 = 333, so "3.33".
   */
  public static String getMoney(String cash, int quantity) {
    if (TextUtils.isEmpty(cash) || quantity <= 0) {
      return "";
    }
    long dbMoney = ToolsUtil.changeY2F(cash);
    dbMoney = dbMoney / quantity;
    return changeF2YStr(dbMoney);
  }

  /**
   * Returns false (a click passes) only after more than 1000 ms since the last passed click;
   * rejected clicks don't move the stamp, so a rapid burst passes again one second after its first
   * click.
   */
  public static boolean isFastClick() {
    long currentTime = System.currentTimeMillis();
    if (currentTime - time > 1000) {//时间间隔为1秒
      time = currentTime;
      return false;
    }
    return true;
  }

  public static String createRandom() {
    // Math.random() lies in [0,1), so the value runs from 1000 to 9999 and always has four digits.
    int rand = (int) ((Math.random() * 9 + 1) * 1000);
    return "" + rand;
  }

  public static String createTime() {
    return sDateFormat.get().format(new Date());
  }

  /**
   * 移动数据
   */
  public static boolean isMobileNetworkConnected(Context context) {
    // Only the active network is checked, so with Wi-Fi and mobile both up, just the active one's
    // type counts; isWifiConnected works the same way.
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if (info != null && info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        return true;
      }
    }
    return false;
  }

  /**
   * Wifi
   */
  public static boolean isWifiConnected(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if (info != null && info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        return true;
      }
    }
    return false;
  }

  public static boolean isWeiXinCode(String barCode) {
    if (barCode != null && barCode.length() > 0) {
      // Whole-string match: prefix 10 to 15, then at least 16 digits, 18 or more in all.
      String regex = "^1[012345]\\d{16,}$";
      return Pattern.matches(regex, barCode);
    }
    return false;
  }

  public static boolean isZhiFuBaoCode(String barCode) {
    if (barCode != null && barCode.length() > 0) {
      // Prefix 25 to 30, then at least 15 digits, 17 or more in all.
      String regex = "^(25|26|27|28|29|30)\\d{15,}$";
      return Pattern.matches(regex, barCode);
    }
    return false;
  }

  public static boolean isYinLianCode(String barCode) {
    if (barCode != null && barCode.length() > 0) {
      // Prefix 62, then at least 17 digits, 19 or more in all.
      String regex = "^62\\d{17,}$";
      return Pattern.matches(regex, barCode);
    }
    return false;
  }

  public static boolean isWoZhiFuCode(String barCode) {
    if (TextUtils.isEmpty(barCode)) {
      return false;
    }
    // Prefix 33, then at least 14 digits, 16 or more in all.
    String regex = "^33\\d{14,}$";
    return Pattern.matches(regex, barCode);
  }

  /**
   * Hashes the platform-charset bytes and passes the 16-byte digest to Hex.bytesToHex; any
   * exception, a null src included, yields null.
   */
  public static String md5Hex(String src) {
    try {
      MessageDigest alg = MessageDigest.getInstance("MD5");
      byte[] bs = alg.digest(src.getBytes());
      return Hex.bytesToHex(bs);
    } catch (Exception e) {
      return null;
    }
  }

  public static void fullScreenImmersive(View view) {
    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //判断是否4.4版本
      view.setSystemUiVisibility(uiOptions);
    }
  }

  /**
   * A space goes before each index divisible by 4 except the last index: "12345678" gives "1234
   * 5678", but "123456789" gives "1234 56789" because index 8 is last.
   */
  public static String getFourBlank(String original) {
    if (TextUtils.isEmpty(original)) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    char[] originalChar = original.toCharArray();
    int len = originalChar.length;
    for (int i1 = 0; i1 < len; i1++) {
      //判断是否应该插入空格
      //i1!=len-1 最后一个数字前不加空格
      if (i1 > 0 && i1 % 4 == 0 && i1 != len - 1) {
        builder.append(" ");
      }
      builder.append(originalChar[i1]);
    }
    return builder.toString();
  }

  /**
   * Uses the default locale's MEDIUM date and time style, not the dotted sDotDateFormat pattern.
   */
  public static String formatDateInDot(Date date) {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date);
  }

  /**
   * 银行卡：前2后4
   */
  public static String transCardNo(String acctNo) {
    // Only strings longer than 6 are masked as first 2, "**", last 4, so "1234567890" gives
    // "12**7890"; shorter or empty input comes back as is.
    if (!TextUtils.isEmpty(acctNo) && acctNo.length() > 6)
      acctNo = acctNo.substring(0, 2) + "**"
          + acctNo.substring(acctNo.length() - 4,
          acctNo.length());
    return acctNo;
  }

  /**
   * 姓名： 只保留首尾
   */
  public static String transStuName(String name) {
    // One or two characters keep only the first: "ab" and "a" both give "a*"; longer names keep
    // both ends, so "abcd" gives "a*d".
    if (TextUtils.isEmpty(name)) return name;
    if (name.length() <= 2) {
      name = name.substring(0, 1) + "*";
    } else {
      name = name.substring(0, 1) + "*" + name.substring(name.length() - 1,
          name.length());
    }
    return name;
  }

  /**
   * 将图片写入到SD卡中
   */
  public static String writePicByteToSd(
      String sdDir, byte[] pic, int size) {
    File filePic = null;
    try {
      // sdDir is joined directly to the millisecond stamp, so it needs a trailing separator to
      // name a directory. Any failure, including undecodable bytes, returns "" and deletes the
      // partial file.
      filePic = new File(sdDir + System.currentTimeMillis());
      // A failed mkdirs is only logged; opening the stream below then fails, and the catch returns
      // "".
      if (!filePic.getParentFile().exists()) {
        boolean b = filePic.getParentFile().mkdirs(); //创建目标文件所在目录
        if (!b) {
          System.out.println("创建目标文件所在目录失败！");
        }
      }
      // The bytes are recompressed as WEBP under size KB by bitmap2Bytes; the file name is the
      // bare millisecond stamp, with no extension.
      try (FileOutputStream fos = new FileOutputStream(filePic)) {
        Bitmap mp = BitmapFactory.decodeByteArray(pic, 0, pic.length);//生成位图
        fos.write(bitmap2Bytes(mp, size));
      }
      System.out.println("写入成功：" + filePic.getPath() + ", " + filePic.length());
      return filePic.getPath();
    } catch (Exception e) {
      e.printStackTrace();
      if (filePic != null) filePic.delete();
      return "";
    }
  }

  /**
   * 图片压缩
   */
  public static byte[] bitmap2Bytes(Bitmap bm, int size) {
    // size is in KB, so 50 allows 51,200 bytes. The loop retries at quality 100, then 95, 90 and
    // down to 15, after which options hits 10 and stops, so the result can still exceed the limit.
    ByteArrayOutputStream baos = new ByteArrayOutputStream(); //初始化一个流对象
    bm.compress(CompressFormat.WEBP, 100, baos); //把bitmap100%高质量压缩 到 output对象里
    int options = 100;
    while (baos.toByteArray().length > size * 1024 && options != 10) {  //循环判断压缩后图片是否大于size kb,大于继续压缩
      baos.reset(); //重置baos即清空baos
      bm.compress(CompressFormat.WEBP, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
      options -= 5;//每次都减少5
    }
    return baos.toByteArray();
  }

  /**
   * 清空文件夹
   */
  public static void deleteAllFiles(File dir) {
    // listFiles gives null for a plain file or on an I/O error, so the recursion ends there. The
    // contents are removed but dir itself is kept, and delete failures are ignored.
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    System.out.println("total: " + files.length);
    for (File file : files) {
      if (file.isDirectory()) {
        deleteAllFiles(file);//递归删除目录中的子目录下
        try {
          file.delete();
        } catch (Exception e) {
        }
      } else {
        if (file.exists()) {
          deleteAllFiles(file);
          try {
            file.delete();
          } catch (Exception e) {
          }
        }
      }
    }
  }

  /**
   * 文件转base64
   */
  public static String fileToBase64(String filePath) {
    if (TextUtils.isEmpty(filePath)) return null;
    String base64 = null;
    InputStream in = null;
    try {
      File file = new File(filePath);
      in = new FileInputStream(file);
      // Takes as many bytes as available() reports in one read; Base64.DEFAULT breaks lines every
      // 76 chars. A missing file or read error returns null, and the stream is closed either way.
      byte[] bytes = new byte[in.available()];
      int length = in.read(bytes);
      base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return base64;
  }

  public static long date2TimeStamp(String date_str) {
    // Appends 23:59:59 and parses with slashes, unlike the dashes in timeToStamp; it gives the
    // start of the day's last second, or 0 on failure.
    String date = date_str + " 23:59:59";
    long time = 0;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    try {
      Date date1 = simpleDateFormat.parse(date);
      time = date1.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return time;
  }

  public static long hour2TimeStamp(String date_str, String hour) {
    // hour is "HH:mm" and is joined to a slash date; an empty hour returns 0 without parsing.
    if (TextUtils.isEmpty(hour)) return 0;
    String date = date_str + " " + hour;
    long time = 0;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    try {
      Date date1 = simpleDateFormat.parse(date);
      time = date1.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return time;
  }

  /**
   * 关闭键盘事件
   */
  public static void dismissKeyboard(Context context, IBinder host) {
    // host is the window token of a view in the window showing the keyboard.
    if (context == null) return;
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(host, 0);
  }

  /**
   * Empty input gives a new mutable ArrayList, otherwise a fixed-size list over the split array;
   * split drops trailing empty items but keeps inner ones: "a,,b," gives [a, , b].
   */
  public static List<String> string2List(String s) {
    if (TextUtils.isEmpty(s)) return new ArrayList<>();
    return Arrays.asList(s.split(","));
  }

  /**
   * 强制隐藏键盘
   *
   * @param context 当前的activity上下文
   * @param view    当前获得焦点的view
   */
  public static void hideKeyboard(Context context, EditText view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
