/*
 * Coin pickup built on Enemy: a static sensor circle that the player can touch but not be blocked
 * by. hitOnHead only marks the coin. The next update removes the body, plays the pickup sound,
 * adds 100 to the Hud score and switches to the collected frame. Until then, update keeps the
 * sprite centred on the body and loops six 32-pixel frames at 0.2 s each. draw keeps showing the
 * collected frame for 0.2 s after removal, then hides the coin.
 */
package com.obdavex.sidedash.Sprites;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import com.obdavex.sidedash.Scenes.Hud;
import com.obdavex.sidedash.Screens.PlayScreen;
import com.obdavex.sidedash.SideDash;

public class BronzeCoin extends Enemy {
    /**
     * Seconds used to pick the animation frame; reset to 0 on collection so it then times how long
     * the collected frame stays visible.
     */
    private float stateTime;
    private AssetManager manager;
    private Animation<TextureRegion> walkAnimation;
    private Array<TextureRegion> frames;
    /**
     * setToDestroy is raised by hitOnHead. destroyed stays true once the body is gone, so removal,
     * sound and score happen a single time.
     */
    private boolean setToDestroy, destroyed;

    private static final int COIN_WIDTH = 32;
    private static final int COIN_HEIGHT = 32;
    private static final int RADIUS = 16;


    public BronzeCoin(PlayScreen playScreen, float x, float y, AssetManager manager) {
        super(playScreen, x, y);
        this.manager = manager;

        frames = new Array<TextureRegion>();
        for(int i = 0; i < 6; i++) {
            // Frames sit side by side in the region, at x offsets 0, 32, 64, 96, 128 and 160 for i
            // = 0 to 5.
            frames.add(new TextureRegion(playScreen.getAtlas().findRegion("bronze_coin"), i * COIN_WIDTH, 0, COIN_WIDTH, COIN_HEIGHT));
        }
        // Six frames of 0.2 s make a 1.2 s loop, since update asks for looping key frames.
        walkAnimation = new Animation(0.2f, frames);
        stateTime = 0;
        // 32 pixels are drawn as 0.16 units, at SideDash.PPM pixels per unit. The body radius is
        // half of this size.
        setBounds(getX(),getY(),COIN_WIDTH / SideDash.PPM,COIN_HEIGHT / SideDash.PPM);
        setToDestroy = false;
        destroyed = false;
        velocity.x = 0;
        velocity.y = 0;

    }
    public void update(float dt){
        stateTime += dt;

        velocity.x = 0;
        velocity.y = 0;

        // Removing the body here rather than in hitOnHead keeps destroyBody out of contact
        // callbacks, where Box2D does not allow it while the world is stepping.
        if(setToDestroy && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
            manager.get("audio/sounds/Coin01.mp3", Sound.class).play();
            // 192 = 6 × 32, the cell just after the last animation frame.
            setRegion(new TextureRegion(playScreen.getAtlas().findRegion("bronze_coin"), 192, 0, COIN_WIDTH, COIN_HEIGHT));
            Hud.addScore(100);

            stateTime = 0;
        }else if(!destroyed) {

            // The body position is the circle's centre; subtracting half the sprite size gives the
            // sprite's lower-left corner.
            setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 2);
            setRegion(walkAnimation.getKeyFrame(stateTime, true));
        }
    }

    @Override
    protected void defineEnemy() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(), getY());
        // A static body neither falls nor moves, so the coin stays where the level placed it.
        bodyDef.type = BodyDef.BodyType.StaticBody;
        b2body = world.createBody(bodyDef);
        FixtureDef fDef = new FixtureDef();
        EdgeShape edgeShape = new EdgeShape();
        CircleShape shape = new CircleShape();
        shape.setRadius(RADIUS / SideDash.PPM);

        // A sensor reports contact without blocking movement. Its mask means only the player's
        // fixtures trigger it.
        fDef.isSensor = true;
        fDef.filter.categoryBits = SideDash.COIN_BIT;
        fDef.filter.maskBits = SideDash.PLAYER_BIT;
        fDef.shape = shape;
        b2body.createFixture(fDef).setUserData(this);
        // Box2D copies the shape into the fixture, so the shape can be freed once the fixture
        // exists.
        shape.dispose();
        edgeShape.dispose();
    }

    @Override
    public void onEnemyHit(Enemy enemy) {

    }

    @Override
    public void draw(Batch batch){
        // After collection stateTime restarts at 0, so the collected frame shows for 0.2 s and the
        // coin then stops being drawn.
        if(!destroyed || stateTime < 0.2f)
            super.draw(batch);
    }

    @Override
    public void hitOnHead(Player player) {
        setToDestroy = true;
    }
}
