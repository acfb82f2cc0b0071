package com.game.app;

import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * Daily prize wheel. Same flow as the festival wheel, but it parses turntable_config.xml inside
 * onCreate and passes "0" with its request.
 */
public class TurnTableApp extends BaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    getWindow().setFormat(PixelFormat.RGBA_8888);
    
    setContentView(R.layout.turntable_layout);
    
    ((TextView) findViewById(R.id.tv_title)).setText("每日抽奖");        
    View titleBarLeftLayout = findViewById(R.id.title_bar_left_layout);
    titleBarLeftLayout.setOnClickListener(new TurnTableCloseListener(this));
    
    View titleBarRightLayout = findViewById(R.id.title_bar_right_layout);
    titleBarRightLayout.setVisibility(View.VISIBLE);
    ImageView rightBtn = (ImageView) findViewById(R.id.btn_right);
    rightBtn.setBackgroundResource(R.drawable.check_balance_selector);
    rightBtn.setOnClickListener(clickListener);
    
    leaveTimeText = (TextView) findViewById(R.id.leave_time);
    
    timesSwitch = (Button) findViewById(R.id.times_switch);    
    turntable = (ImageView) findViewById(R.id.turntable);
    startButton = (Button) findViewById(R.id.btn_start);
    
    //--- 点击事件    
    timesSwitch.setOnClickListener(clickListener);
    findViewById(R.id.add_time).setOnClickListener(clickListener);
    findViewById(R.id.btn_buy).setOnClickListener(clickListener);
    startButton.setOnClickListener(clickListener);
    
    ready = true;
    
    // Lines are joined with no separator before parsing, so a tag name needs whitespace other than
    // a line break before its attributes. Any failure is only logged and leaves the lists null or
    // partly filled.
    try {
      String rawXml = "";
      Reader reader = new InputStreamReader(getResources().getAssets().open("turntable_config.xml"));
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
            
            // rule, reward_type and reward_value are read. reward_types only wraps the sectors,
            // and every other tag is skipped.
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
                // A missing id becomes 0, and such a sector is never drawn. Missing angles cover
                // the full circle. A malformed number throws and ends parsing.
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
    
    // 初始为竖直状态
    resetRotation();
    
    finished = false;
    
    // The loading dialog stays up while the request thread runs.
    loadingDialog = DialogUtil.showLoading(this, "正在初始化...");
    loadingDialog.setOnDismissListener(new TurnTableDismissListener(this));
    
    // Started after the config is parsed, because stopAtReward needs rewardTypes filled when the
    // result arrives.
    new Thread(new PurchaseRequest(handler, 0, "0")).start();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
    
  /**
   * A zero-length, endlessly repeating turn leaves the wheel upright at rest.
   */
  final void resetRotation() {
    spinning = false;
    
    rotate(0.0f, 360.0f, 0L, false, true, new LinearInterpolator());
  }
  
  /**
   * Clears the old animation first so two rotations never compete. fillAfter holds the final angle
   * once the animation ends.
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
  
  static void sendResult(TurnTableApp app, int arg, String text) {
    Message message = new Message();
    message.what = 4;
    message.arg1 = arg;
    message.obj = text;
    app.handler.sendMessage(message);
  }
  
  /**
   * One turn per 2000 ms until replaced. The elapsed-angle estimate in stopAtReward uses the same
   * period.
   */
  static void startSpinning(TurnTableApp app, Interpolator interpolator) {
    app.rotate(0.0f, 360.0f, 2000L, false, true, interpolator);
  }
  
  // 转到中奖区域内的随机角度；rewardId <= 0 时复位并提示未中奖
  static void stopAtReward(TurnTableApp app, int rewardId, String description) {
    if (rewardId > 0) {
      RewardItem reward = null;
      for (int index = 0; index < app.rewardTypes.size(); index++) {
        reward = (RewardItem) app.rewardTypes.get(index);
        if (reward.id == rewardId) {
          break;
        }
      }
      app.winningReward = reward;
      // An empty description keeps the configured text. Anything else replaces it, null included.
      if (!"".equals(description)) {
        app.winningReward.message = description;
      }
      // 360 degrees per 2000 ms. For example, 1000 ms after startTime gives 180 degrees.
      float elapsedAngle = (System.currentTimeMillis() - app.startTime) * 360.0f / 2000.0f;
      // When times > 0, the wheel resumes from the last stop angle below 360, so 800 becomes 80.
      // Otherwise it resumes from the elapsed spin angle.
      float fromAngle = app.times > 0 ? app.currentAngle % 360.0f : elapsedAngle;
      float startAngle = reward.startAngle;
      // A sector from 120 to 180 with random 0.25 gives 135 + 720 = 855, which is two extra turns.
      app.currentAngle = (float) ((reward.endAngle - startAngle) * Math.random()) + startAngle + 720.0f;
      // A five-second decelerating stop that stays on the prize.
      app.rotate(fromAngle, app.currentAngle, 5000L, true, false, new DecelerateInterpolator());
      return;
    }
    app.resetRotation();
    DialogUtil.showAlertDialog(app, "提示", "亲，您的运气太差了，请稍后再试！", "我知道了", DialogInterface.BUTTON_NEGATIVE);
  }
  
  static void clearWinningReward(TurnTableApp app) {
    app.winningReward = null;
  }
  
  static void markFinished(TurnTableApp app) {
    app.finished = true;
  }
  
  boolean ready;
  
  int count;
  
  private ArrayList rules;
  
  ArrayList rewardTypes;
  
  HashMap<Integer, String> rewardValues;
  
  TextView leaveTimeText;
  
  Button timesSwitch;
  
  /**
   * When above 0, the stop starts from currentAngle instead of the elapsed spin angle.
   */
  int times;
  
  ArrayList<RewardItem> items;
  
  // 当前旋转角度
  float currentAngle;
  
  private ImageView turntable;
  
  Button startButton;
  
  boolean spinning;
  
  boolean running;
  
  boolean finished;
  
  // 中奖内容
  RewardItem winningReward;
  
  LoadingDialog loadingDialog;
  
  //--- 点击事件
  private View.OnClickListener clickListener = new TurnTableClickListener(this);
  
  /**
   * 转动动画事件监听器
   */
  private Animation.AnimationListener animationListener = new TurnTableAnimationListener(this);
  
  /**
   * stopAtReward reads this as the millisecond time the free spin started.
   */
  long startTime;
  
  Handler handler = new TurnTableHandler(this);
}
