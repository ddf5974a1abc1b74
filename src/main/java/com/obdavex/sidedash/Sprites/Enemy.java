package com.obdavex.sidedash.Sprites;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.obdavex.sidedash.Screens.PlayScreen;

/**
 * Base of the map's objects that have a body and a sprite (coins, canons). The body stays inactive
 * until PlayScreen.update wakes it as the player comes near.
 */
public abstract class Enemy extends Sprite {
    protected World world;
    protected PlayScreen playScreen;
    public Body b2body;
    public Vector2 velocity;

    public Enemy(PlayScreen playScreen, float x, float y) {
        this.world = playScreen.getWorld();
        this.playScreen = playScreen;
        setPosition(x, y);
        defineEnemy();
        velocity = new Vector2(0, 0);
        b2body.setActive(false);
    }

    protected abstract void defineEnemy();

    public abstract void update(float dt);

    public abstract void hitOnHead(Player player);

    public abstract void onEnemyHit(Enemy enemy);
}
