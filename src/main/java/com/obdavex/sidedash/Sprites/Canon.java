package com.obdavex.sidedash.Sprites;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import com.obdavex.sidedash.Screens.PlayScreen;
import com.obdavex.sidedash.SideDash;

/**
 * Stationary enemy with a dynamic circle body and two edge sensors. It has no reaction of its own
 * to being hit.
 */
public class Canon extends Enemy {
    private float stateTime;
    private AssetManager manager;
    private Animation<TextureRegion> walkAnimation;
    private Array<TextureRegion> frames;
    private boolean setToDestroy, destroyed;

    private static final int CANNON_WIDTH = 64;
    private static final int CANNON_HEIGHT = 64;
    private static final int RADIUS = 32;

    /**
     * Defines the sizes and velocity of the enemy canon
     *
     * @param manager the AssetManager of the game, used to give artifacts to the enemy canon.
     * @param playScreen the screen of the game (level)
     * @param x the x axis coordinate of the enemy canon
     * @param y the y axis coordinate of the enemy canon
     */
    public Canon(PlayScreen playScreen, float x, float y, AssetManager manager) {
        super(playScreen, x, y);
        this.manager = manager;

        frames = new Array<TextureRegion>();
        for(int i = 0; i < 2; i++) {
            // Two 64-pixel frames at x = 0 and 64, each held 0.4 seconds, so the loop repeats
            // every 0.8 seconds.
            frames.add(new TextureRegion(playScreen.getAtlas().findRegion("canon_animation"), i * CANNON_WIDTH, 0, CANNON_WIDTH, CANNON_HEIGHT));
        }
        walkAnimation = new Animation(0.4f, frames);
        stateTime = 0;
        // 64 pixels are drawn as 0.32 units, at the same SideDash.PPM pixels per unit as the coins.
        // The body radius is half of it.
        setBounds(getX(),getY(),CANNON_WIDTH / SideDash.PPM,CANNON_HEIGHT / SideDash.PPM);
        setToDestroy = false;
        destroyed = false;
        // Only horizontal velocity is zeroed, here and in update. Vertical velocity is left as it
        // is.
        velocity.x = 0;
    }

    /**
     * Updates the state of the enemy canon, playing animations and changing velocity.
     *
     * @param dt the delta of the world
     */

    public void update(float dt){
        stateTime += dt;

        velocity.x = 0;

        if(setToDestroy && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
            manager.get("audio/sounds/stomp.wav", Sound.class).play();
            setRegion(new TextureRegion(playScreen.getAtlas().findRegion("EnemyBall"), CANNON_WIDTH, 0, CANNON_WIDTH, CANNON_HEIGHT));
            stateTime = 0;
        }else if(!destroyed) {

            setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 2);
            setRegion(walkAnimation.getKeyFrame(stateTime, true));
        }
    }

    /**
     * Defines the enemy canon, its body and collisions
     */
    @Override
    protected void defineEnemy() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(), getY());
        // This body is dynamic, unlike the static coins, so it falls and is pushed by whatever it
        // collides with.
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);
        FixtureDef fDef = new FixtureDef();
        EdgeShape edgeShape = new EdgeShape();
        CircleShape shape = new CircleShape();
        shape.setRadius(RADIUS / SideDash.PPM);

        //Body collision
        fDef.filter.categoryBits = SideDash.CANON_BIT;
        // The body collides only with the ground, objects and enemies.
        fDef.filter.maskBits = SideDash.GROUND_BIT | SideDash.OBJECT_BIT | SideDash.ENEMY_BIT;
        fDef.shape = shape;
        b2body.createFixture(fDef).setUserData(this);

        //Bottom sensor
        edgeShape.set(new Vector2(-0.1f, -0.16f), new Vector2(0.1f, -0.16f));
        // The bottom sensor is a flat edge at the bottom of the circle (y = -0.16), spanning 0.1
        // either side of centre. The FixtureDef is reused, so the canon category carries over to
        // both sensors, and only mask, sensor flag and shape change.
        fDef.filter.maskBits = SideDash.PLAYER_BIT;
        fDef.isSensor = true;
        fDef.shape = edgeShape;
        b2body.createFixture(fDef).setUserData(this);

        //Side sensor
        edgeShape.set(new Vector2(0.05f, 0.015f), new Vector2(0.25f, 0.015f));
        // The side sensor starts inside the circle and reaches x = 0.25, which is 0.09 past its
        // right edge. It covers the +x side only.
        fDef.filter.maskBits = SideDash.PLAYER_BIT;
        fDef.shape = edgeShape;
        b2body.createFixture(fDef).setUserData(this);
        shape.dispose();
        edgeShape.dispose();

    }

    /**
     * Draws the enemy canon sprite on screen while alive, and for a moment after being destroyed.
     *
     * @param batch SpriteBatch of the actual world
     */
    @Override
    public void draw(Batch batch){
        // The canon stays visible for one second after destruction, where the coins stay for 0.2
        // seconds.
        if(!destroyed || stateTime < 1)
            super.draw(batch);

    }

    /**
     * Called when another enemy collides with the body of the enemy canon. Does nothing for the canon.
     *
     * @param enemy an enemy object colliding with the body of the enemy canon
     */
    @Override
    public void onEnemyHit(Enemy enemy) {
    }

    /**
     * Called when the player hits the enemy canon. Does nothing for the canon.
     *
     * @param player the player object that collided with the body of the enemy canon
     */
    @Override
    public void hitOnHead(Player player) {
    }
}
