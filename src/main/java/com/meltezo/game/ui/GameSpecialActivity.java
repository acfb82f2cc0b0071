package com.meltezo.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.controller.db.SpecialDao;
import com.meltezo.game.controller.db.SpecialInfo;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.ImageLoadUtil;

/**
 * One special (extra "GAMEINFO": its code), as last loaded into t_special.
 */
public class GameSpecialActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.hideTitleBar(this);
		setContentView(ResourceUtil.getResourceId(this, "layout", "soxan_00_game_special"));
		findViewById(ResourceUtil.getResourceId(this, "id", "btn_back")).setOnClickListener(this);
		String cd = getIntent().getStringExtra("GAMEINFO");
		SpecialDao dao = new SpecialDao(this);
		for (Object o : dao.queryAll()) {
			SpecialInfo special = (SpecialInfo) o;
			if (special.getCd().equals(cd)) {
				((TextView) findViewById(ResourceUtil.getResourceId(this, "id", "tv_special_title"))).setText(special.getTitle());
				((TextView) findViewById(ResourceUtil.getResourceId(this, "id", "tv_special_content"))).setText(special.getContent());
				ImageLoadUtil.loadImage(this, findViewById(ResourceUtil.getResourceId(this, "id", "iv_special_logo")), null,
						new ImageLoadCallback(), special.getLogo());
			}
		}
		dao.close();
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
