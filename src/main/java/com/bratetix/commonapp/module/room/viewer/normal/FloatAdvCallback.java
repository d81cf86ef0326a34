/*
 * Routes clicks on the floating ad panel to activity actions: game entries are dispatched by their
 * game tag, and the three open buttons show the game, Guizu and ShouHu lists.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvCallback extends FloatAdvFL.GameClickListener {
	final FullScreenPullActivity activity;

	FloatAdvCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGame(FloatAdvFL.GameInfo info) {
		super.onGame(info);
		// Each tag is compared with the constant on the left, so a null game_tag matches nothing,
		// and an unknown tag is ignored after the base handler runs.
		if ("choujiang".equals(info.game_tag)) {
			activity.openChouJiangGame();
		} else if ("shaizi".equals(info.game_tag)) {
			activity.randomShaiZi();
		} else if ("zadan".equals(info.game_tag)) {
			activity.openZaDanGame();
		} else if ("url".equals(info.game_tag)) {
			activity.openUrlGame(info.game_url, info.getGameHW());
		}
	}

	@Override
	public void onOpenGame() {
		super.onOpenGame();
		activity.showGameList();
	}

	@Override
	public void onOpenGuizu() {
		super.onOpenGuizu();
		activity.showGuiZuList();
	}

	@Override
	public void onOpenShouhu() {
		super.onOpenShouhu();
		activity.showShouHuList();
	}
}
