/*
 * One row of a linear system, read as pivot = constant + the sum of coefficient times variable,
 * with the coefficients held in an ArrayLinkedVariables. The createRow methods build a row from a
 * constraint. findPivotCandidate proposes a pivot, and setPivot installs it and rescales the row.
 * substituteRow and removeVariable rewrite the row, and both raise becameEmpty and the system's b
 * flag when it runs out of variables.
 */
package app.solver;

import java.util.ArrayList;

import q1.n_2;

import app.solver.c_2;
import app.solver.f_2;

public class LinearRow {
    public f_2 pivot = null;
    public float constant = 0;
    public final ArrayLinkedVariables variables;
    public final ArrayList history = new ArrayList<>();
    public boolean becameEmpty = false;

    public LinearRow(n_2 system) {
        variables = new ArrayLinkedVariables(this, system);
    }

    /**
     * The two calls to system.j are separate; if both return the same variable, put makes the -1
     * overwrite the 1.
     */
    public final void addSingleError(c_2 system, int direction) {
        f_2 first = system.j(direction);
        variables.put(first, 1);
        f_2 second = system.j(direction);
        variables.put(second, -1);
    }

    /**
     * Example: strength 3 gives constant 3 with a at -1, b at +1 and slack at +1. Strength -3
     * gives constant 3 with every sign flipped. A zero strength leaves constant unchanged.
     */
    public final void createRowGreaterThan(f_2 a, f_2 b, f_2 slack, int strength) {
        int tempStrength = 0;
        if (strength != 0) {
            if (strength < 0) {
                strength *= -1;
                tempStrength = 1;
            }
            constant = strength;
        }
        if (tempStrength == 0) {
            variables.put(a, -1);
            variables.put(b, 1);
            variables.put(slack, 1);
        } else {
            variables.put(a, 1);
            variables.put(b, -1);
            variables.put(slack, -1);
        }
    }

    /**
     * Same as createRowGreaterThan except that slack takes the opposite sign; strength 3 gives a
     * at -1, b at +1 and slack at -1.
     */
    public final void createRowLowerThan(f_2 a, f_2 b, f_2 slack, int strength) {
        int tempStrength = 0;
        if (strength != 0) {
            if (strength < 0) {
                strength *= -1;
                tempStrength = 1;
            }
            constant = strength;
        }
        if (tempStrength == 0) {
            variables.put(a, -1);
            variables.put(b, 1);
            variables.put(slack, -1);
        } else {
            variables.put(a, 1);
            variables.put(b, -1);
            variables.put(slack, 1);
        }
    }

    public f_2 pickPivot(boolean[] blacklist) {
        return findPivotCandidate(blacklist, null);
    }

    public boolean isEmpty() {
        return pivot == null && constant == 0 && variables.size() == 0;
    }

    /**
     * Picks the most negative coefficient among variables that are not blacklisted by r, are not
     * excludedVariable and have B equal to 3 or 4. dropLimit starts at 0, so positive coefficients
     * never qualify, and a tie keeps the lower r. Example: -1 (B 3), -2.5 (B 4) and -3 (B 1) pick
     * the -2.5 one; null means no candidate.
     */
    public final f_2 findPivotCandidate(boolean[] blacklist, f_2 excludedVariable) {
        float dropLimit = 0;
        f_2 pivotCandidate = null;
        int currentVarsSize = variables.size();
        for (int fillingIndex = 0; fillingIndex < currentVarsSize; fillingIndex++) {
            float value = variables.getValueAt(fillingIndex);
            if (value < 0) {
                f_2 v = variables.getVariable(fillingIndex);
                if (blacklist != null && blacklist[v.r]) {
                    continue;
                }
                if (v == excludedVariable) {
                    continue;
                }
                boolean candidateNSC = (v.B) == 3 || v.B == 4;
                if (candidateNSC) {
                    if (value < dropLimit) {
                        dropLimit = value;
                        pivotCandidate = v;
                    }
                }
            }
        }
        return pivotCandidate;
    }

    /**
     * An old pivot goes back in with coefficient -1. Then v is taken out, and the constant and
     * every coefficient are divided by minus v's coefficient. Example: constant 6 with v at -2 and
     * x at 4 becomes v = 3 + 2x.
     */
    public final void setPivot(f_2 v) {
        if (pivot != null) {
            variables.put(pivot, -1);
            pivot.s = -1;
            pivot = null;
        }
        float removeAmount = variables.remove(v, true) * -1;
        pivot = v;
        // A coefficient of exactly -1 needs no division.
        if (removeAmount == 1.0f) {
            return;
        }
        constant /= removeAmount;
        float dropLimit;
        int current = variables.head;
        for (int i = 0; current != -1 && i < variables.currentSize; i++) {
            dropLimit  = variables.values[current];
            variables.values[current] = dropLimit / removeAmount;
            current = variables.nextIds[current];
        }
    }

    /**
     * Acts only when variable.v is set: the coefficient times variable.u moves into constant and
     * the variable is dropped. For example, coefficient 2, u 5 and constant 1 leave constant 11.
     */
    public final void removeVariable(c_2 system, f_2 variable, boolean updateReferences) {
        if (variable.v) {
            float value = variables.get(variable);
            constant += (value * variable.u);
            variables.remove(variable, updateReferences);
            if (updateReferences) {
                variable.b(this);
            }
            if (variables.size() == 0) {
                this.becameEmpty = true;
                system.b = true;
            }
        }
    }

    /**
     * Replaces row.pivot here by row's expression, scaled by its coefficient in this row. Example:
     * p = 1 + 2x with row x = 3 + y gives p = 7 + 2y. If row.pivot is absent, the factor is 0, so
     * add ignores every term and the constant stays the same.
     */
    public void substituteRow(c_2 system, LinearRow row, boolean updateReferences) {
        float value = variables.get(row.pivot);
        variables.remove(row.pivot, updateReferences);
        int currentVarsSize = row.variables.size();
        for (int fillingIndex = 0; fillingIndex < currentVarsSize; fillingIndex++) {
            f_2 v = row.variables.getVariable(fillingIndex);
            float rowCoeff = row.variables.get(v);
            variables.add(v, rowCoeff * value, updateReferences);
        }
        constant += (row.constant * value);
        if (updateReferences) {
            row.pivot.b(this);
        }
        // The empty flags are raised only for a row that has a pivot.
        if (pivot != null) {
            if (variables.size() == 0) {
                this.becameEmpty = true;
                system.b = true;
            }
        }
    }

    /**
     * Example: pivot p, constant 0, x at -1 and y at 2 print "p = - x + 2.0 y". A null pivot
     * prints as 0, and a row with no terms ends in 0.0.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(pivot == null ? "0" : "" + pivot);
        result.append(" = ");
        boolean addedElement = false;
        if (constant != 0) {
            result.append(constant);
            addedElement = true;
        }
        int currentVarsSize = variables.size();
        for (int fillingIndex = 0; fillingIndex < currentVarsSize; fillingIndex++) {
            f_2 v = variables.getVariable(fillingIndex);
            if (v == null) {
                continue;
            }
            float amount = variables.getValueAt(fillingIndex);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();
            if (!addedElement) {
                if (amount < 0) {
                    result.append("- ");
                    amount *= -1;
                }
            } else if (amount > 0) {
                result.append(" + ");
            } else {
                result.append(" - ");
                amount *= -1;
            }
            if (amount == 1) {
                result.append(name);
            } else {
                result.append(amount).append(" ").append(name);
            }
            addedElement = true;
        }
        if (!addedElement) {
            result.append("0.0");
        }
        return result.toString();
    }
}
