/*
 * Replaces experience-orb motion on the server while a player is within the configured tracking
 * range. Motion has two phases: an initial burst in a random horizontal direction with gravity and
 * drag (phase 0), then steering toward a point one block above the player (phase 1). Each tick,
 * velocity is added to smoothedPosition, the entity moves a quarter of the way toward that point,
 * particle messages are sent, and the rotation eases toward the heading. super.tick still runs
 * afterwards every time. On the client, lerpTo moves the orb part way toward each incoming
 * position and resets smoothedPosition to the result.
 */
package com.zenrobex.exporbrecall.entity;

import com.zenrobex.exporbrecall.config.ParticleConfig;
import com.zenrobex.exporbrecall.network.ModMessages;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityExpOrb extends ExperienceOrb {

    // 常量定义
    private static final double MIN_DISTANCE = 0.5;
    private static final double MIN_MOVEMENT = 0.01;
    private static final double INITIAL_Y_VELOCITY = 0.2;
    private static final double HORIZONTAL_SPREAD = 0.3;

    // 运动参数
    private static final double GRAVITY = 0.02;
    /**
     * Applies this fraction of the gap between desired and current velocity each tick, scaled by
     * 0.8 to 1.2 depending on distance.
     */
    private static final double STEERING_FORCE = 0.15;
    private static final double MAX_SPEED = 1.2;
    private static final double DRAG = 0.015;
    private static final double INITIAL_PITCH = 0.35;

    // 运动状态
    private Vec3 velocity = Vec3.ZERO;
    /**
     * Left unset by the entity-type constructor until the first tick that finds a player.
     */
    private Vec3 smoothedPosition;
    private boolean initialized = false;
    /**
     * Only moves from 0 to 1; nothing here switches it back.
     */
    private int phase = 0; // 0: 初始爆出, 1: 追踪阶段
    private Vec3 startPos;

    /**
     * Leaves initialized false, so tick seeds startPos, smoothedPosition and the burst velocity
     * the first time a player is in range.
     */
    public EntityExpOrb(EntityType<? extends ExperienceOrb> entityType, Level level) {
        super(entityType, level);
    }

    public EntityExpOrb(Level level, double x, double y, double z, int value) {
        super(level, x, y, z, value);
        this.smoothedPosition = new Vec3(x, y, z);
        this.startPos = this.smoothedPosition;
        initializeMotion();
    }

    @Override
    public void tick() {
        // Returns without even calling super.tick until the config is marked loaded; with no
        // player in range, only the vanilla tick runs.
        if (!this.level().isClientSide) {
            if (!ParticleConfig.isLoaded()) return;

            // 查找最近的玩家
            Player player = this.level().getNearestPlayer(this, ParticleConfig.TRACKING_RANGE.get());
            if (player == null) {
                super.tick();
                return;
            }

            if (!initialized) {
                this.startPos = this.position();
                this.smoothedPosition = this.position();
                initializeMotion();
            }
            customMovement(player);
        }
        super.tick();
    }

    private void initializeMotion() {
        // 随机生成初始方向
        double angle = random.nextDouble() * Math.PI * 2;
        // Speed falls between 0.36 and 0.45; at 0.4 it gives about 0.376 horizontally and 0.137 +
        // 0.2 = 0.337 vertically, with a pitch of 0.35 rad.
        double speed = HORIZONTAL_SPREAD * (1.2 + random.nextDouble() * 0.3);

        // 水平方向的基础速度
        double horizontalSpeed = speed * Math.cos(INITIAL_PITCH);
        double verticalSpeed = speed * Math.sin(INITIAL_PITCH);

        // 设置初始速度
        this.velocity = new Vec3(
                Math.cos(angle) * horizontalSpeed,
                verticalSpeed + INITIAL_Y_VELOCITY,
                Math.sin(angle) * horizontalSpeed
        );

        this.initialized = true;
        this.phase = 0;
    }

    private void customMovement(Player player) {
        // Aims one block above the player's feet.
        Vec3 targetPos = player.position().add(0, 1, 0);
        double distance = this.position().distanceTo(targetPos);

        // Inside 0.5 blocks the custom motion stops and only the vanilla tick moves the orb.
        if (distance > MIN_DISTANCE) {
            Vec3 oldPos = this.position();

            if (phase == 0) {
                // 初始爆出阶段
                this.velocity = this.velocity.add(0, -GRAVITY, 0);
                this.velocity = this.velocity.scale(0.985);

                // 检查是否需要转换到追踪阶段
                boolean belowTarget = velocity.y < 0 && this.position().y <= targetPos.y;
                boolean pastPeak = velocity.y < -0.15;
                boolean tooHigh = this.position().y > startPos.y + 2.5;

                if (belowTarget || pastPeak || tooHigh) {
                    phase = 1;
                    // Slows the orb at the switch so steering does not fight the full burst speed.
                    this.velocity = this.velocity.scale(0.7);
                }
            } else {
                // 追踪阶段
                Vec3 toTarget = targetPos.subtract(this.position());
                // At 6 blocks the factor is 0.5, giving target speed 1.2 * 0.8 = 0.96 and steering
                // 0.15; from 12 blocks on it is 1.2 and 0.18.
                double speedFactor = Math.min(1.0, distance / 12.0);
                double targetSpeed = MAX_SPEED * (0.6 + speedFactor * 0.4);

                // 计算理想速度和转向力
                Vec3 desiredVelocity = toTarget.normalize().scale(targetSpeed);
                Vec3 steeringForce = desiredVelocity.subtract(this.velocity)
                        .scale(STEERING_FORCE * (0.8 + speedFactor * 0.4));

                // 更新速度
                this.velocity = this.velocity.add(steeringForce).scale(0.994);
            }

            // 速度限制
            double currentSpeed = this.velocity.length();
            // Clamps speed to between 0.01 and 1.2 blocks per tick.
            if (currentSpeed > MAX_SPEED) {
                this.velocity = this.velocity.normalize().scale(MAX_SPEED);
            } else if (currentSpeed < MIN_MOVEMENT) {
                this.velocity = this.velocity.normalize().scale(MIN_MOVEMENT);
            }

            // 更新位置
            this.smoothedPosition = this.smoothedPosition.add(this.velocity);
            Vec3 currentPos = this.position();
            // Moves the entity 25% of the gap to the integrated point each tick, which smooths
            // sudden turns.
            Vec3 finalPos = lerp(currentPos, this.smoothedPosition, 0.25);

            // 生成服务端粒子效果
            if (!this.level().isClientSide && velocity.lengthSqr() > 0.0001) {
                ServerLevel serverLevel = (ServerLevel)this.level();

                double particleYOffset = 0.2;
                Vec3 particlePos = new Vec3(finalPos.x, finalPos.y + particleYOffset, finalPos.z);
                Vec3 oldParticlePos = new Vec3(oldPos.x, oldPos.y + particleYOffset, oldPos.z);
                // Uses the actual displacement this tick, not the velocity, so particles follow
                // the eased path.
                Vec3 particleMovement = particlePos.subtract(oldParticlePos);

                ModMessages.sendToPlayersNearSafe(
                        serverLevel,
                        particlePos.x, particlePos.y, particlePos.z,
                        64,
                        particleMovement.x, particleMovement.y, particleMovement.z
                );

                // 追踪阶段添加轨迹粒子
                if (phase == 1 && currentSpeed > 0.6) {
                    ModMessages.sendToPlayersNearSafe(
                            serverLevel,
                            particlePos.x + ((random.nextDouble() - 0.5) * 0.1),
                            particlePos.y + ((random.nextDouble() - 0.5) * 0.1),
                            particlePos.z + ((random.nextDouble() - 0.5) * 0.1),
                            64,
                            particleMovement.x * 0.5,
                            particleMovement.y * 0.5,
                            particleMovement.z * 0.5
                    );
                }
            }

            // 更新实体状态
            this.setDeltaMovement(this.velocity);
            this.setPos(finalPos.x, finalPos.y, finalPos.z);

            // 更新朝向
            if (velocity.lengthSqr() > 0.0001) {
                double horizontalDistance = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
                // Converts the heading to pitch and yaw in degrees.
                float targetXRot = (float)(Math.atan2(velocity.y, horizontalDistance) * 180.0 / Math.PI);
                float targetYRot = (float)(Math.atan2(velocity.x, velocity.z) * 180.0 / Math.PI);

                // Moves 20% toward the target angle each tick.
                this.setXRot(lerp(this.getXRot(), targetXRot, 0.2f));
                this.setYRot(lerp(this.getYRot(), targetYRot, 0.2f));
            }

            this.hasImpulse = true;
        }
    }

    private Vec3 lerp(Vec3 start, Vec3 end, double factor) {
        return start.scale(1.0 - factor).add(end.scale(factor));
    }

    private float lerp(float start, float end, float factor) {
        return start + factor * (end - start);
    }

    /**
     * With 3 steps and a 0.9-block gap, the orb moves 0.3 now; smoothedPosition is reset so the
     * next custom step starts from there.
     */
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int lerpSteps) {
        if (lerpSteps > 0) {
            Vec3 newPos = new Vec3(
                    this.getX() + (x - this.getX()) / lerpSteps,
                    this.getY() + (y - this.getY()) / lerpSteps,
                    this.getZ() + (z - this.getZ()) / lerpSteps
            );
            this.setPos(newPos.x, newPos.y, newPos.z);
            this.smoothedPosition = newPos;
        } else {
            this.setPos(x, y, z);
            this.smoothedPosition = new Vec3(x, y, z);
        }
        this.setRot(yRot, xRot);
    }
}
