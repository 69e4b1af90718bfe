package app.core;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 3×3 matrix stored row-major in nine doubles. Element (row, column) sits at index 3*row + column,
 * so (1, 2) is index 5.
 */
public class Matrix3x3
{
	private final double[] values;
	
	public static Matrix3x3 rotationX(double value) {
		double sine = Math.sin(value);
		double cosine = Math.cos(value);

		// rotationX(-v) equals the transpose of rotationX(v), as for any rotation matrix.
		return new Matrix3x3(
				1, 0, 0,
				0, cosine, sine,
				0, -sine, cosine);
	}
	
	public static Matrix3x3 rotationY(double value) {
		double sine = Math.sin(value);
		double cosine = Math.cos(value);
		
		return new Matrix3x3(
				cosine, 0, -sine,
				0, 1, 0,
				sine, 0, cosine);
	}

	/**
	 * Attempt to set the value at the row / column, if out of range an
	 * IllegalArgumentException will be thrown
	 *
	 * @param row {@code int} represents the row of the value to set
	 * @param column {@code int} represents the column of the value to set
	 * @param value {@code double}
	 */
	private void set(int row, int column, double value) {

		if(row < 0 || row > 2 || column < 0 || column > 2) {
			throw new IllegalArgumentException("row/column out of range: " + row + ":" + column);
		}

		values[(3 * row) + column] = value;
	}

	/**
	 * Get the value at the row / column, if out of range an
	 * IllegalArgumentException will be thrown
	 *
	 * @param row {@code int}
	 * @param column {@code int}
	 * @return {@code double} representing the value at the designated row / column
	 */
	public double get(int row, int column) {

		if(row < 0 || row > 2 || column < 0 || column > 2) {
			throw new IllegalArgumentException("row/column out of range: " + row + ":" + column);
		}

		return values[(3 * row) + column];
	}

	public Vector3 multiply(Vector3 vector) {
		double[] input = {vector.getX(), vector.getY(), vector.getZ()};
		double[] output = new double[3];
		
		for(int i = 0; i < 3; i++) {

			double accumulator = 0;
			
			for(int j = 0; j < 3; j++) {
				// Each output component is row i dotted with the vector, so rotationX(0) returns
				// the same components.
				accumulator += (this.get(i, j) * input[j]);
			}
			
			output[i] = accumulator;
		}

		return new Vector3(output);
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}

		if(obj instanceof Matrix3x3) {
			// Arrays.equals compares the doubles bitwise, so NaN equals NaN and 0.0 differs from
			// -0.0, which matches hashCode.
			return Arrays.equals(this.values, ((Matrix3x3) obj).values);
		}

		return false;
	}

	@NonNull
	public Matrix3x3 transpose() {

		Matrix3x3 output = new Matrix3x3();

		for(int i = 0; i < 3; i++) {
			for(int j = 0; j < 3; j++) {
				output.set(i, j, this.get(j, i));
			}
		}

		return output;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}

	@Override
	public String toString() {

		// Prints the rows nested, e.g. [[1.0, 0.0, 0.0], [0.0, 1.0, 0.0], [0.0, 0.0, 1.0]].
		StringBuilder builder = new StringBuilder();
		builder.append('[');

		for(int i = 0, n = values.length; i < n; i++) {

			int mod = i % 3;

			if(mod == 0) {
				builder.append('[');
			}

			builder.append(values[i]);

			if(mod == 2) {
				builder.append(']');
			}

			if(i < (n - 1)) {
				builder.append(", ");
			}
		}

		return builder.append(']').toString();
	}

	/**
	 * Default constructor
	 */
	private Matrix3x3() {
		super();
		this.values = new double[9];
	}

	/**
	 * Constructor for internal use, not intended for use in providing
	 * external data
	 */
	private Matrix3x3(double... values) {
		super();

		if(values == null || values.length != 9) {
			throw new IllegalArgumentException("requires 9 values");
		}

		// The array is kept without copying; the factories' varargs calls each pass a fresh one.
		this.values = values;
	}
}
