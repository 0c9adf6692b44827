package com.obbevel.gameworld;

import com.badlogic.gdx.e;
import com.badlogic.gdx.graphics.g2d.r;
import com.badlogic.gdx.graphics.g2d.x;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.graphics.k;
import com.obbevel.entity.Barrier;
import com.obbevel.entity.Coin;
import com.obbevel.entity.ObstacleSpawner;
import com.obbevel.entity.Player;
import com.obbevel.entity.ScrollingObstacle;
import com.obbevel.gameworld.GameWorld.GameState;
import com.obbevel.helpers.Assets;
import com.obbevel.helpers.MenuInputHandler;
import com.obbevel.ui.GameButton;
import com.obbevel.ui.GameButton.Type;

import java.util.Map;

public class GameRenderer {
	private GameWorld world;

	private MenuInputHandler buttonManager;
	private Map<Type, GameButton> buttons;

	private r batch;
	private q shapes;

	private k camera;

	// Frame defining entities
	private Coin indicator;
	private ScrollingObstacle leftPad, rightPad;
	private Barrier leftFrame, rightFrame, midFrame;
	private Player ballBounds;
	private x[] frameTextures;
	private x[] indicatorTextures;

	// Assets
	private x activeShade, normalShade, reviveTexture,
			ballTexture, titleTexture, scoreTexture, resumeTexture;

	public GameRenderer(GameWorld world) {
		this.world = world;
		// The current input processor must be a MenuInputHandler, or this cast throws
		// ClassCastException.
		buttonManager = (MenuInputHandler) e.d.a();
		buttons = buttonManager.getButtons();

		// Setup camera
		camera = new k();
		camera.a(true, world.getGameWidth(), world.getGameHeight());

		// Setup Sprite Batch
		batch = new r();
		batch.a(camera.f);

		// Setup ShapeRenderer
		shapes = new q();
		shapes.a(camera.f);

		// Setup entities
		loadFrames();
		loadTextures();
	}

	/**
	 * The kind must be in 0 to 11, or the array lookup throws ArrayIndexOutOfBoundsException.
	 */
	private x textureFor(Barrier obstacle) {
		return frameTextures[obstacle.getKind()];

	}

	/**
	 * The kind must be in 0 to 2, or the array lookup throws ArrayIndexOutOfBoundsException.
	 */
	private x indicatorTexture(Coin c) {
		return indicatorTextures[c.getKind()];

	}

	private void loadTextures() {
		normalShade = Assets.shadeNormal;
		activeShade = Assets.shadeActive;
		reviveTexture = Assets.reviveBox;

		titleTexture = Assets.title;
		ballTexture = Assets.ball;

		resumeTexture = Assets.resume;
		scoreTexture = Assets.scoreBoard;

		x texture1 = Assets.frame0;
		x texture2 = Assets.frame1;
		x texture3 = Assets.frame2;
		x texture4 = Assets.frame3;
		x texture5 = Assets.frame4;
		x texture6 = Assets.frame5;
		x texture7 = Assets.frame6;
		x texture8 = Assets.frame7;
		x texture9 = Assets.frame8;
		x texture10 = Assets.frame9;
		x texture11 = Assets.frame10;
		x texture12 = Assets.frame11;

		// Entries are not in asset order: kinds 0 to 6 get frame0 to frame6, but kinds 7 to 11 get
		// frame8, frame10, frame7, frame9 and frame11. A barrier's kind indexes this array
		// directly, so reordering it changes which texture every kind shows.
		frameTextures = new x[]{texture1,
				texture2, texture3, texture4, texture5, texture6, texture7, texture9,
				texture11, texture8, texture10, texture12};

		indicatorTextures = new x[]{Assets.indicator0,
				Assets.indicator1, Assets.indicator2};
	}

	private void drawPads(GameState state) {
		// Pads use the active shade while the game is running
		if (state.compareTo(GameState.RUNNING) == 0) {
			batch.a(activeShade, this.leftPad.getX(),
					leftPad.getY(), leftPad.getWidth(), leftPad.getHeight());
			batch.a(activeShade, rightPad.getX(), rightPad.getY(),
					rightPad.getWidth(), rightPad.getHeight());
		} else {
			batch.a(normalShade, this.leftPad.getX(),
					leftPad.getY(), leftPad.getWidth(), leftPad.getHeight());
			batch.a(normalShade, rightPad.getX(), rightPad.getY(),
					rightPad.getWidth(), rightPad.getHeight());
		}
	}

	private void drawRevive() {
		if (!world.isRevived()) {
			// The box spans the middle half of the width, from 1/4 to 3/4, starting 5/9 of the way
			// down.
			batch.a(reviveTexture, world.getGameWidth() / 4,
					world.getGameHeight() * 5 / 9, world.getGameWidth() / 2,
					world.getGameHeight() / 3 + 5);
			// The x position shifts left by 2 per character, so the 14-character label starts 28
			// units left of center.
			Assets.font.a(batch, "Revive to Life",
					world.getGameWidth() / 2 - "Revive to Life".length() * 2,
					world.getGameHeight() * 5 / 9 + 5);
		}
	}

	/**
	 * These references are captured once, in the constructor. If the world or spawner later swaps
	 * in new objects, this renderer keeps drawing the old ones.
	 */
	private void loadFrames() {
		this.ballBounds = world.getBall();
		ObstacleSpawner spawner = world.getSpawner();
		this.leftFrame = spawner.getLeftFrame();
		this.midFrame = spawner.getMidFrame();
		this.rightFrame = spawner.getRightFrame();
		this.leftPad = spawner.getLeftPad();
		this.rightPad = spawner.getRightPad();
		this.indicator = spawner.getIndicator();
	}

	private void drawFrames() {
		batch.a(textureFor(leftFrame), leftFrame.getX(),
				leftFrame.getY(), leftFrame.getWidth(), leftFrame.getHeight());
		batch.a(textureFor(midFrame), midFrame.getX(),
				midFrame.getY(), midFrame.getWidth(), midFrame.getHeight());
		batch.a(textureFor(rightFrame), rightFrame.getX(),
				rightFrame.getY(), rightFrame.getWidth(),
				rightFrame.getHeight());
	}

	private void drawIndicator() {
		if (indicator.isVisible()) {
			batch.a(indicatorTexture(indicator),
					indicator.getX(), indicator.getY(),
					indicator.getWidth(), indicator.getHeight());
		}
	}

	private void drawScoreText() {
		// The trailing spaces add padding. The x position moves left 5 per character, so score 120
		// ("120  ", 5 characters) is drawn at width minus 25.
		String score = world.getScore() + "  ";
		Assets.font.a(batch, score,
				world.getGameWidth() - score.length() * 5, 5);
	}

	private void drawScoreBoard() {
		batch.a(scoreTexture, world.getGameWidth() * 3 / 8,
				world.getGameHeight() * 2 / 9, world.getGameWidth() / 4,
				world.getGameWidth() / 10);
		String scoreInfo =
				"SCORE - " + world.getScore() + "     " + "BEST - " + Assets.getBestScore();
		// The text is shifted left by 2 per character plus 10 to roughly center it on the board.
		Assets.font.a(batch, scoreInfo,
				world.getGameWidth() / 2 - scoreInfo.length() * 2 - 10,
				world.getGameHeight() * 4 / 9);
	}

	private void drawTitle() {
		batch.a(titleTexture, world.getGameWidth() * 3 / 8,
				world.getGameHeight() * 2 / 9, world.getGameWidth() / 4,
				world.getGameWidth() / 6);
	}

	private void drawBall() {
		batch.a(ballTexture, ballBounds.getX(),
				ballBounds.getY(), ballBounds.getWidth(),
				ballBounds.getHeight());
	}

	private void drawPlayPrompt() {
		batch.a(resumeTexture, world.getGameWidth() / 3,
				world.getGameHeight() * 2 / 9,
				world.getGameWidth() / 3, world.getGameWidth() * 7 / 100);
	}

	private void drawResumeText() {
		// The label is shifted left by 3 per character, 39 units for these 13 characters.
		Assets.font.a(batch, "TAP TO RESUME",
				world.getGameWidth() / 2 - "TAP TO RESUME".length() * 3,
				world.getGameHeight() * 2 / 9);

	}

	private void clearButtons() {
		buttonManager.clearActiveButtons();
	}

	/**
	 * The opposite button is deactivated first so that only the volume button matching the current
	 * sound setting takes input.
	 */
	private void updateVolumeButton() {
		if (world.isSoundOn()) {
			buttonManager.deactivate(Type.VOLUME_OFF);
			buttonManager.activate(Type.VOLUME_ON);
			drawVolumeOnButton();
		} else {
			buttonManager.deactivate(Type.VOLUME_ON);
			buttonManager.activate(Type.VOLUME_OFF);
			drawVolumeOffButton();
		}
	}

	private void drawVolumeOnButton() {
		((GameButton) buttons.get(Type.VOLUME_ON)).draw(batch);
	}

	private void drawVolumeOffButton() {
		((GameButton) buttons.get(Type.VOLUME_OFF)).draw(batch);
	}

	private void drawPlayButton() {
		buttonManager.activate(Type.PLAY);
		((GameButton) buttons.get(Type.PLAY)).draw(batch);
	}

	private void drawRetryButton() {
		buttonManager.activate(Type.RETRY);
		((GameButton) buttons.get(Type.RETRY)).draw(batch);
	}

	private void drawLeaderboardButton() {
		buttonManager.activate(Type.LEADERBOARD);
		((GameButton) buttons.get(Type.LEADERBOARD)).draw(batch);
	}

	private void drawAchievementButton() {
		buttonManager.activate(Type.ACHIEVEMENT);
		((GameButton) buttons.get(Type.ACHIEVEMENT)).draw(batch);
	}

	/**
	 * The resurrect button is offered and made clickable only while the player has not yet
	 * revived. drawRevive uses the same check.
	 */
	private void drawResurrectButton() {
		if (!world.isRevived()) {
			buttonManager.activate(Type.RESURRECT);
			((GameButton) buttons.get(Type.RESURRECT)).draw(batch);
		}
	}

	private void drawShareButton() {
		buttonManager.activate(Type.SHARE);
		((GameButton) buttons.get(Type.SHARE)).draw(batch);
	}

	public void render(float delta) {

		// The screen is cleared to opaque black before each frame.
		e.g.glClearColor(0, 0, 0, 1);

		// GL_COLOR_BUFFER_BIT
		e.g.glClear(16384);

		batch.b();
		batch.f();
		drawPads(world.getState());
		// Button activation is rebuilt every frame: all buttons are cleared here and only those
		// drawn for the current state are reactivated below. In RUNNING and RESUME no button is
		// active.
		clearButtons();
		batch.g();

		switch (world.getState()) {
			case MENU:
				updateVolumeButton();
				drawLeaderboardButton();
				drawAchievementButton();
				drawTitle();
				drawPlayButton();
				break;
			case READY:
				updateVolumeButton();
				drawLeaderboardButton();
				drawAchievementButton();
				drawBall();
				drawPlayPrompt();
				break;
			case RUNNING:
				drawBall();
				drawFrames();
				drawScoreText();
				drawIndicator();
				break;
			case GAMEOVER:
				updateVolumeButton();
				drawLeaderboardButton();
				drawAchievementButton();
				drawScoreBoard();
				drawBall();
				drawRevive();
				drawRetryButton();
				drawResurrectButton();
				drawShareButton();
				break;
			case RESUME:
				drawResumeText();
				drawBall();
				drawFrames();
				drawScoreText();
				break;
			default:
				break;
		}

		batch.d();
	}

}
