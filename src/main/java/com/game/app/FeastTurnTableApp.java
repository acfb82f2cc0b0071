package com.game.app;

import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Xml;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.RewardItem;
import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import sqw.max.net.PurchaseRequest;

/**
 * Festival prize wheel. Reward sectors come from the asset feast_turntable_config.xml. The draw
 * result comes back through handler from a RewardRequest thread.
 */
public class FeastTurnTableApp extends BaseActivity {
  Button startButton;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    getWindow().setFormat(PixelFormat.RGBA_8888);
    
    setContentView(R.layout.feast_turntable_layout);
    
    ((TextView) findViewById(R.id.tv_title)).setText("节日抽奖");        
    View titleBarLeftLayout = findViewById(R.id.title_bar_left_layout);
    titleBarLeftLayout.setOnClickListener(new FeastTurnTableCloseListener(this));
    
    View titleBarRightLayout = findViewById(R.id.title_bar_right_layout);
    titleBarRightLayout.setVisibility(View.VISIBLE);
    ImageView rightBtn = (ImageView) findViewById(R.id.btn_right);
    rightBtn.setBackgroundResource(R.drawable.check_balance_selector);
    rightBtn.setOnClickListener(clickListener);
    
    leaveTimeText = (TextView) findViewById(R.id.leave_time);
    
    timesSwitch = (Button) findViewById(R.id.times_switch);    
    turntable = (ImageView) findViewById(R.id.turntable);
    startButton = (Button) findViewById(R.id.btn_start);
    
    // 模拟超链接
    TextView tipsText = (TextView) findViewById(R.id.turntable_tips_text);
    // Underlines the tips text by wrapping its current text in <u> and rendering it as HTML.
    tipsText.setText(Html.fromHtml("<u>" + tipsText.getText() + "</u>"));
    
    //--- 点击事件    
    timesSwitch.setOnClickListener(clickListener);
    findViewById(R.id.turntable_tips).setOnClickListener(clickListener);
    findViewById(R.id.add_time).setOnClickListener(clickListener);
    findViewById(R.id.btn_buy).setOnClickListener(clickListener);
    startButton.setOnClickListener(clickListener);
    
    ready = true;
    
    // Must run before a result arrives, because stopAtReward looks sectors up in rewardTypes and
    // expects the list to be filled.
    loadConfig();
    
    // 初始为竖直状态
    resetRotation();
    
    finished = false;
    
    // The loading dialog stays up while the request thread runs.
    loadingDialog = DialogUtil.showLoading(this, "正在初始化...");
    loadingDialog.setOnDismissListener(new FeastTurnTableDismissListener(this));
    
    // The request runs off the UI thread and answers through handler. "1" is passed here, while
    // the daily wheel passes "0".
    new Thread(new PurchaseRequest(handler, 0, "1")).start();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
    
  /**
   * A zero-length, endlessly repeating 0 to 360 turn leaves the wheel upright at rest. spinning is
   * cleared first.
   */
  final void resetRotation() {
    spinning = false;
    
    rotate(0.0f, 360.0f, 0L, false, true, new LinearInterpolator());   
  }
  
  /**
   * Clears any running animation first, so only one rotation drives the wheel. The turn pivots on
   * the view's center. fillAfter keeps the end angle after the animation stops, which the prize
   * stop depends on.
   */
  final void rotate(float fromDegrees, float toDegrees, long delayMillis, boolean fillAfter, 
      boolean infinite, Interpolator interpolator) {
    // 先停止动画，再重新设置转动
    turntable.clearAnimation();
    
    RotateAnimation animation = new RotateAnimation(
        fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f
        );
    animation.setDuration(delayMillis);
    animation.setInterpolator(interpolator);
    animation.setFillAfter(fillAfter);
    
    if (infinite) {
      animation.setRepeatCount(RotateAnimation.INFINITE);
    }
    
    animation.setAnimationListener(animationListener);
        
    turntable.startAnimation(animation);
  }
  
  /**
   * Sends result code arg and text to the handler as message 4.
   */
  static void sendResult(FeastTurnTableApp app, int arg, String text) {
    Message message = new Message();
    message.what = 4;
    message.arg1 = arg;
    message.obj = text;
    app.handler.sendMessage(message);
  }
  
  /**
   * One full turn every 2000 ms, repeated until stopAtReward replaces it. stopAtReward assumes
   * this same 2000 ms period.
   */
  static void startSpinning(FeastTurnTableApp app, Interpolator interpolator) {
    app.rotate(0.0f, 360.0f, 2000L, false, true, interpolator);
  }
  
  // 转到中奖区域内的随机角度；rewardId <= 0 时复位并提示未中奖
  static void stopAtReward(FeastTurnTableApp app, int rewardId, String description) {
    if (rewardId > 0) {
      RewardItem reward = null;
      // Linear search by id. rewardTypes must be loaded and non-empty here.
      for (int index = 0; index < app.rewardTypes.size(); index++) {
        reward = (RewardItem) app.rewardTypes.get(index);
        if (reward.id == rewardId) {
          break;
        }
      }
      app.winningReward = reward;
      // An empty description keeps the text from the config. Any other value replaces it, null
      // included.
      if (!"".equals(description)) {
        app.winningReward.message = description;
      }
      // The angle the free spin has reached at 360 degrees per 2000 ms. For example, 500 ms after
      // startTime gives 90 degrees.
      float elapsedAngle = (System.currentTimeMillis() - app.startTime) * 360.0f / 2000.0f;
      // When times > 0, the wheel starts from the last stop angle reduced below 360, so 1000
      // becomes 280. Otherwise it starts from the elapsed spin angle.
      float fromAngle = app.times > 0 ? app.currentAngle % 360.0f : elapsedAngle;
      float startAngle = reward.startAngle;
      // A random point inside the sector plus two extra turns. A sector from 30 to 90 with random
      // 0.5 gives 60 + 720 = 780.
      app.currentAngle = (float) ((reward.endAngle - startAngle) * Math.random()) + startAngle + 720.0f;
      // A five-second decelerating stop. fillAfter keeps the wheel on the prize, and currentAngle
      // keeps the angle for the next draw.
      app.rotate(fromAngle, app.currentAngle, 5000L, true, false, new DecelerateInterpolator());
      return;
    }
    app.resetRotation();
    DialogUtil.showAlertDialog(app, "提示", "亲，您的运气太差了，请稍后再试！", "我知道了", DialogInterface.BUTTON_NEGATIVE);
  }
  
  static void clearWinningReward(FeastTurnTableApp app) {
    app.winningReward = null;
  }
  
  static void markFinished(FeastTurnTableApp app) {
    app.finished = true;
  }
  
  /**
   * Reads the whole asset into one string, joining lines with no separator, then pull-parses it. A
   * line break must therefore not be the only whitespace between a tag name and an attribute. A
   * failure is only logged, leaving the lists null or partly filled.
   */
  private void loadConfig() {
    try {
      String rawXml = "";
      Reader reader = new InputStreamReader(getResources().getAssets().open("feast_turntable_config.xml"));
      reader = new BufferedReader(reader);
        
      String line;
      try {
        while ((line = ((BufferedReader) reader).readLine()) != null) {
          rawXml += line;
        }
      } finally {
        reader.close();
      }
      
      reader = new StringReader(rawXml);
        
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(reader);
      
      int eventType = parser.getEventType();
      while (eventType != XmlPullParser.END_DOCUMENT) {
        switch (eventType) {
          case XmlPullParser.START_DOCUMENT:
            break;
          
          case XmlPullParser.START_TAG:
            String tagName = parser.getName();
            
            // Tags handled: rule adds its description to rules, reward_type adds a sector, and
            // reward_value maps id to value. reward_types only wraps the sectors. Other tags are
            // ignored.
            if (tagName.equals("rule")) {
              if (rules == null) {
                rules = new ArrayList();
              }
              
              rules.add(parser.getAttributeValue("", "description") == null 
                  ? "" 
                  : parser.getAttributeValue("", "description"));
            } else if (!tagName.equals("reward_types")) {
              if (tagName.equals("reward_type")) {
                if (rewardTypes == null) {
                  rewardTypes = new ArrayList();
                }
                
                RewardItem reward = new RewardItem();
                // A missing attribute falls back to id 0, an empty string, or the full circle from
                // 0 to 360. A non-numeric id or angle throws and ends parsing. A sector with id 0
                // is never drawn, because stopAtReward only searches for ids above 0.
                reward.id = parser.getAttributeValue("", "id") == null 
                    ? 0
                    : Integer.parseInt(parser.getAttributeValue("", "id"));
                reward.name = parser.getAttributeValue("", "name") == null 
                    ? "" 
                    : parser.getAttributeValue("", "name");
                reward.startAngle = parser.getAttributeValue("", "startAngle") == null 
                    ? 0.0f
                    : Float.parseFloat(parser.getAttributeValue("", "startAngle"));
                reward.endAngle = parser.getAttributeValue("", "endAngle") == null 
                    ? 360.0f
                    : Float.parseFloat(parser.getAttributeValue("", "endAngle"));
                reward.message = parser.getAttributeValue("", "description") == null 
                    ? "" 
                    : parser.getAttributeValue("", "description");
                reward.type = parser.getAttributeValue("", "type") == null 
                    ? 0
                    : Integer.parseInt(parser.getAttributeValue("", "type"));
                
                rewardTypes.add(reward);
              } else if (tagName.equals("reward_value")) {
                if (rewardValues == null) {
                  rewardValues = new HashMap();
                }
                
                int id = parser.getAttributeValue("", "id") == null 
                    ? 0
                    : Integer.parseInt(parser.getAttributeValue("", "id"));
                String value = parser.getAttributeValue("", "value") == null 
                    ? "" 
                    : parser.getAttributeValue("", "value");
                
                // A repeated id overwrites the earlier value.
                rewardValues.put(id, value);
              }
            }
                  
            break;
            
          case XmlPullParser.END_TAG:
            break;
            
          default:
            break;
        }
          
        eventType = parser.next();
      }        
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  boolean ready;
  
  int count;
  
  private ArrayList rules;
  
  ArrayList rewardTypes;
  
  HashMap<Integer, String> rewardValues;
  
  TextView leaveTimeText;
  
  Button timesSwitch;
  
  /**
   * When above 0, stopAtReward starts its stop from currentAngle instead of the elapsed spin
   * angle.
   */
  int times;
  
  ArrayList<RewardItem> items;
  
  // 当前旋转角度
  float currentAngle;
  
  private ImageView turntable;
  
  boolean spinning;
  
  boolean running;
  
  boolean finished;
  
  // 中奖内容
  RewardItem winningReward;
  
  LoadingDialog loadingDialog;
  
  //--- 点击事件
  private View.OnClickListener clickListener = new FeastTurnTableClickListener(this);  
  
  /**
   * 转动动画事件监听器
   */
  private Animation.AnimationListener animationListener = new FeastTurnTableAnimationListener(this);  
  
  /**
   * stopAtReward reads this as the millisecond time the free spin started.
   */
  long startTime;
  
  /**
   * Receives request results. sendResult posts message 4 here.
   */
  Handler handler = new FeastTurnTableHandler(this);
}
