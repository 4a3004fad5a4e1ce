#!/bin/sh
# Builds the game and starts it in MicroEmulator's phone window. Text messages the game sends
# are appended to sms-outbox.txt here (set another file with SMS_OUTBOX=...).
cd "$(dirname "$0")" || exit 1
mvn -q -DskipTests package || exit 1
exec java -Dsms.outbox="${SMS_OUTBOX:-sms-outbox.txt}" -cp "target/boat-race.jar:target/lib/*" \
    org.microemu.app.Main --propertiesjad target/boat-race.jad -cp target/boat-race.jar CCMIDlet
