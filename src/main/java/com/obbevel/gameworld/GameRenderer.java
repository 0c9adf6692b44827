/*
 * Draws each frame of the game with libGDX: it clears the screen, draws the two floor pads, then
 * picks by the world's state which sprites, text and buttons to draw. The constructor caches
 * references to the world's ball, barriers, pads and coin once, and every frame reads their
 * current positions from those same objects. Buttons are rebuilt every frame: render clears the
 * input handler's active set, then each button draw method re-adds the one it shows, so only
 * buttons drawn in the current state stay tappable. The constructor needs a MenuInputHandler
 * already installed as the input processor.
 */
package com.obbevel.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.OrthographicCamera;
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

	private SpriteBatch batch;
	private ShapeRenderer shapes;

	private OrthographicCamera camera;

	// Frame defining entities
	private Coin indicator;
	private ScrollingObstacle leftPad, rightPad;
	private Barrier leftFrame, rightFrame, midFrame;
	private Player ballBounds;
	private TextureRegion[] frameTextures;
	private TextureRegion[] indicatorTextures;

	// Assets
	private TextureRegion activeShade, normalShade, reviveTexture,
			ballTexture, titleTexture, scoreTexture, resumeTexture;

	public GameRenderer(GameWorld world) {
		this.world = world;
		// The cast throws ClassCastException unless a MenuInputHandler is already set as the input
		// processor, so input setup must come before this constructor.
		buttonManager = (MenuInputHandler) Gdx.input.getInputProcessor();
		buttons = buttonManager.getButtons();

		// Setup camera
		camera = new OrthographicCamera();
		// Passing true makes y grow downward with (0,0) at the top-left, and one camera unit
		// equals one world unit, so entity coordinates are drawn as they are.
		camera.setToOrtho(true, world.getWorldWidth(), world.getWorldHeight());

		// Setup Sprite Batch
		batch = new SpriteBatch();
		// setToOrtho has already updated camera.combined, and the camera is never moved, so
		// setting the projection once here is enough for every frame.
		batch.setProjectionMatrix(camera.combined);

		// Setup ShapeRenderer
		shapes = new ShapeRenderer();
		shapes.setProjectionMatrix(camera.combined);

		// Setup entities
		loadFrames();
		loadTextures();
	}

	private TextureRegion textureFor(Barrier obstacle) {
		// The barrier's kind indexes frameTextures directly, so it must lie in 0..11. The array is
		// not in numeric order: kind 7 draws frame8 and kind 9 draws frame7.
		return frameTextures[obstacle.getKind()];

	}

	private TextureRegion indicatorTexture(Coin c) {
		// The coin's value indexes indicatorTextures directly, so only 0, 1 and 2 are valid.
		return indicatorTextures[c.getValue()];

	}

	private void loadTextures() {
		normalShade = Assets.shadeNormal;
		activeShade = Assets.shadeActive;
		reviveTexture = Assets.reviveBox;

		titleTexture = Assets.title;
		ballTexture = Assets.ball;

		resumeTexture = Assets.resume;
		scoreTexture = Assets.scoreBoard;

		frameTextures = new TextureRegion[]{Assets.frame0,
				Assets.frame1, Assets.frame2, Assets.frame3, Assets.frame4, Assets.frame5,
				Assets.frame6, Assets.frame8, Assets.frame10, Assets.frame7, Assets.frame9,
				Assets.frame11};

		indicatorTextures = new TextureRegion[]{Assets.indicator0,
				Assets.indicator1, Assets.indicator2};
	}

	/**
	 * Called while blending is disabled, so the pads are drawn fully opaque.
	 */
	private void drawPads(GameState state) {
		// Pads use the active shade while the game is running
		if (state == GameState.RUNNING) {
			batch.draw(activeShade, this.leftPad.getX(),
					leftPad.getY(), leftPad.getWidth(), leftPad.getHeight());
			batch.draw(activeShade, rightPad.getX(), rightPad.getY(),
					rightPad.getWidth(), rightPad.getHeight());
		} else {
			batch.draw(normalShade, this.leftPad.getX(),
					leftPad.getY(), leftPad.getWidth(), leftPad.getHeight());
			batch.draw(normalShade, rightPad.getX(), rightPad.getY(),
					rightPad.getWidth(), rightPad.getHeight());
		}
	}

	private void drawRevive() {
		if (!world.isRevived()) {
			// The box is centred horizontally: for a world width of 136 it starts at x 34 and is
			// 68 wide.
			batch.draw(reviveTexture, world.getWorldWidth() / 4,
					world.getWorldHeight() * 5 / 9, world.getWorldWidth() / 2,
					world.getWorldHeight() / 3 + 5);
			// Centring is approximate: about 2 units per character, so the 14-character label
			// starts 28 units left of centre.
			Assets.font.draw(batch, "Revive to Life",
					world.getWorldWidth() / 2 - "Revive to Life".length() * 2,
					world.getWorldHeight() * 5 / 9 + 5);
		}
	}

	/**
	 * Keeps the spawner's own objects rather than copies, so the draw methods see positions as the
	 * world moves them.
	 */
	private void loadFrames() {
		this.ballBounds = world.getBall();
		ObstacleSpawner spawner = world.getObstacles();
		this.leftFrame = spawner.getFirstBarrier();
		this.midFrame = spawner.getSecondBarrier();
		this.rightFrame = spawner.getThirdBarrier();
		this.leftPad = spawner.getLeftFloor();
		this.rightPad = spawner.getRightFloor();
		this.indicator = spawner.getCoin();
	}

	private void drawFrames() {
		batch.draw(textureFor(leftFrame), leftFrame.getX(),
				leftFrame.getY(), leftFrame.getWidth(), leftFrame.getHeight());
		batch.draw(textureFor(midFrame), midFrame.getX(),
				midFrame.getY(), midFrame.getWidth(), midFrame.getHeight());
		batch.draw(textureFor(rightFrame), rightFrame.getX(),
				rightFrame.getY(), rightFrame.getWidth(),
				rightFrame.getHeight());
	}

	private void drawIndicator() {
		if (indicator.isVisible()) {
			batch.draw(indicatorTexture(indicator),
					indicator.getX(), indicator.getY(),
					indicator.getWidth(), indicator.getHeight());
		}
	}

	private void drawScoreText() {
		// The two trailing spaces count in the length used for placement: a score of 42 gives "42
		// ", length 4, drawn at x = width - 20, 5 units from the top.
		String score = world.getScoreValue() + "  ";
		Assets.font.draw(batch, score,
				world.getWorldWidth() - score.length() * 5, 5);
	}

	private void drawScoreBoard() {
		batch.draw(scoreTexture, world.getWorldWidth() * 3 / 8,
				world.getWorldHeight() * 2 / 9, world.getWorldWidth() / 4,
				world.getWorldWidth() / 10);
		// The label is centred at about 2 units per character, less 10, on the row 4/9 down the
		// screen.
		String scoreInfo =
				"SCORE - " + world.getScoreValue() + "     " + "BEST - " + Assets.getHighScore();
		Assets.font.draw(batch, scoreInfo,
				world.getWorldWidth() / 2 - scoreInfo.length() * 2 - 10,
				world.getWorldHeight() * 4 / 9);
	}

	private void drawTitle() {
		batch.draw(titleTexture, world.getWorldWidth() * 3 / 8,
				world.getWorldHeight() * 2 / 9, world.getWorldWidth() / 4,
				world.getWorldWidth() / 6);
	}

	private void drawBall() {
		batch.draw(ballTexture, ballBounds.getX(),
				ballBounds.getY(), ballBounds.getWidth(),
				ballBounds.getHeight());
	}

	private void drawPlayPrompt() {
		batch.draw(resumeTexture, world.getWorldWidth() / 3,
				world.getWorldHeight() * 2 / 9,
				world.getWorldWidth() / 3, world.getWorldWidth() * 7 / 100);
	}

	private void drawResumeText() {
		Assets.font.draw(batch, "TAP TO RESUME",
				world.getWorldWidth() / 2 - "TAP TO RESUME".length() * 3,
				world.getWorldHeight() * 2 / 9);

	}

	private void clearButtons() {
		buttonManager.clearButtons();
	}

	/**
	 * Exactly one volume button stays registered: the one for the opposite sound state is removed
	 * before the current one is ensured and drawn.
	 */
	private void updateVolumeButton() {
		if (world.isSoundOn()) {
			buttonManager.removeButton(Type.VOLUME_OFF);
			buttonManager.ensureButton(Type.VOLUME_ON);
			drawVolumeOnButton();
		} else {
			buttonManager.removeButton(Type.VOLUME_ON);
			buttonManager.ensureButton(Type.VOLUME_OFF);
			drawVolumeOffButton();
		}
	}

	private void drawVolumeOnButton() {
		// The map must already hold this type, or get returns null and draw throws.
		buttons.get(Type.VOLUME_ON).draw(batch);
	}

	private void drawVolumeOffButton() {
		buttons.get(Type.VOLUME_OFF).draw(batch);
	}

	private void drawPlayButton() {
		buttonManager.ensureButton(Type.PLAY);
		buttons.get(Type.PLAY).draw(batch);
	}

	private void drawRetryButton() {
		buttonManager.ensureButton(Type.RETRY);
		buttons.get(Type.RETRY).draw(batch);
	}

	private void drawLeaderboardButton() {
		buttonManager.ensureButton(Type.LEADERBOARD);
		buttons.get(Type.LEADERBOARD).draw(batch);
	}

	private void drawAchievementButton() {
		buttonManager.ensureButton(Type.ACHIEVEMENT);
		buttons.get(Type.ACHIEVEMENT).draw(batch);
	}

	private void drawResurrectButton() {
		// Matches drawRevive: the resurrect button is registered only while no revive has been
		// used.
		if (!world.isRevived()) {
			buttonManager.ensureButton(Type.RESURRECT);
			buttons.get(Type.RESURRECT).draw(batch);
		}
	}

	private void drawShareButton() {
		buttonManager.ensureButton(Type.SHARE);
		buttons.get(Type.SHARE).draw(batch);
	}

	public void render(float runTime) {

		Gdx.gl.glClearColor(0, 0, 0, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		// Pads are drawn without blending; blending is switched back on before sprites and text
		// that rely on transparency.
		batch.disableBlending();
		drawPads(world.getState());
		// Every button is dropped each frame, so a button the next state does not redraw can no
		// longer be tapped.
		clearButtons();
		batch.enableBlending();

		// RUNNING and RESUME draw no buttons, so no button is registered in those states.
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

		// end flushes everything queued since begin; nothing reaches the screen before this call.
		batch.end();
	}

}
