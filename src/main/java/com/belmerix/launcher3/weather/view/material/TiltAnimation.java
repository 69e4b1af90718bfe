/*
 * Motion that moves a current angle toward a target angle with a fixed acceleration and then a
 * computed braking phase. Each updateAngle folds the target into the range -90 to 90, then starts
 * from rest, keeps accelerating while the stopping distance is shorter than the remaining gap, or
 * brakes. If the step would overshoot, the angle snaps to the target and the motion stops.
 */
package com.belmerix.launcher3.weather.view.material;

public class TiltAnimation extends MaterialWeatherView.Motion {
	private double currentAngle;
	private double angularVelocity;
	private double angularAcceleration;
	private double targetAngle;

	public TiltAnimation(double angle) {
		targetAngle = normalizeAngle(angle);
		// The motion starts at rest, already at the folded angle.
		currentAngle = targetAngle;
		angularVelocity = 0;
		angularAcceleration = 0;
	}

	// Folds the angle into the range [-90, 90].
	private double normalizeAngle(double angle) {
		double normalizedAngle = angle % 180;

		if (Math.abs(normalizedAngle) > 90)  {
			if (normalizedAngle > 0) {
				// Values past 90 are mirrored back: 200 becomes 20 after the modulo; 150 becomes
				// 90 - 60 = 30; and -120 becomes -90 - (-30) = -60.
				normalizedAngle = 90 - (normalizedAngle - 90);
			} else {
				normalizedAngle = -90 - (normalizedAngle + 90);
			}
		}

		return normalizedAngle;
	}

	@Override
	public double getAngle() {
		return currentAngle;
	}

	@Override
	public void updateAngle(double targetAngle, double elapsedTime) {
		double angularDisplacement;
		// Fixed magnitude of acceleration per unit of elapsed time squared; the constant divisor
		// at the second branch is twice this value.
		double angularDecceleration = 0.0005625000000000001;

		this.targetAngle = normalizeAngle(targetAngle);

		if (this.targetAngle == currentAngle) {
			angularAcceleration = 0;
			angularVelocity = 0;
			return;
		}

		// When at rest, or when moving away from the target, the displacement ignores the old
		// velocity and motion restarts from zero toward the target.
		if (angularVelocity == 0 || ((this.targetAngle - currentAngle) * angularVelocity) < 0) {
			// Start accelerating from rest toward the target.
			angularAcceleration = ((this.targetAngle > currentAngle) ? 1 : -1) * angularDecceleration;
			angularDisplacement = angularAcceleration * Math.pow(elapsedTime, 2) / 2;
			angularVelocity = angularAcceleration * elapsedTime;
		} else if ((Math.pow(Math.abs(angularVelocity), 2) / 0.0011250000000000001) < Math.abs(this.targetAngle - currentAngle)) {
			angularAcceleration = ((this.targetAngle > currentAngle) ? 1 : -1) * angularDecceleration;
			angularDisplacement = angularVelocity * elapsedTime + angularAcceleration * Math.pow(elapsedTime, 2) / 2;
			angularVelocity += angularAcceleration * elapsedTime;
		} else {
			// Brake so that the motion stops at the target.
			angularAcceleration = ((this.targetAngle > currentAngle) ? -1 : 1) * Math.pow(angularVelocity, 2) / (2 * Math.abs(this.targetAngle - currentAngle));
			angularDisplacement = angularVelocity * elapsedTime + angularAcceleration * Math.pow(elapsedTime, 2) / 2;
			angularVelocity += angularAcceleration * elapsedTime;
		}

		// If a step would carry past the target, the angle snaps to it and both velocity and
		// acceleration reset to zero.
		if (Math.abs(angularDisplacement) > Math.abs(this.targetAngle - currentAngle)) {
			angularAcceleration = 0;
			currentAngle = this.targetAngle;
			angularVelocity = 0;
		} else {
			currentAngle += angularDisplacement;
		}
	}
}
