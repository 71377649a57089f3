#!/usr/bin/env python3
"""Stand-in for the chat SDK's backend (REST paths, IM login/logout, log report), which can't be had here.

Listens on 127.0.0.1 (port: first argument, 18090). Answers from stubs/data/chat.json and keeps
visitors, sessions, messages, evaluations, logs and uploaded files under stubs/runtime/chat.
Over MQTT (the broker on 127.0.0.1:8883, TLS, certificate stubs/broker/broker.pem) it reads the
frames that visitors publish, acknowledges and records each message, and sends the session's
events to the visitor's topic. It serves HTTP only once it is subscribed.
"""
import email.parser, email.policy, hashlib, json, mimetypes, os, socket, ssl, struct, sys
import threading, time, urllib.parse, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

STUBS = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RUN = os.path.join(STUBS, 'runtime', 'chat')
FILES = os.path.join(RUN, 'files')
STATE = os.path.join(RUN, 'state.json')
with open(os.path.join(STUBS, 'data', 'chat.json'), encoding='utf-8') as f:
    DATA = json.load(f)
APP = DATA['app']
LOCK = threading.RLock()
UPLOADS = {'image': 2, 'file': 3, 'video': 4, 'voice': 7}


def md5(s):
    return hashlib.md5(s.encode('utf-8')).hexdigest()


def now_ms():
    return int(time.time() * 1000)


def load():
    try:
        with open(STATE, encoding='utf-8') as f:
            return json.load(f)
    except FileNotFoundError:
        return {'visitors': {}, 'users': {}, 'sessions': {}, 'messages': []}


def save(state):
    os.makedirs(RUN, exist_ok=True)
    with open(STATE + '.tmp', 'w', encoding='utf-8') as f:
        json.dump(state, f, ensure_ascii=False)
    os.replace(STATE + '.tmp', STATE)


def open_session(state, visitor_id):
    """The visitor's open session (status 4: agent, 8: robot; 7 is closed), or None."""
    for sid, s in state['sessions'].items():
        if s['visitorId'] == visitor_id and s['status'] != 7:
            return s
    return None


class Mqtt:
    """A minimal MQTT 3.1.1 client: QoS 0 subscribe and publish over TLS."""

    def __init__(self, on_message):
        self.on_message = on_message
        self.send_lock = threading.Lock()

    def connect(self, topic):
        """Connects and subscribes (retrying until the broker answers); reconnects when the link drops."""
        ctx = ssl.create_default_context(cafile=os.path.join(STUBS, 'broker', 'broker.pem'))
        while True:
            try:
                self.sock = ctx.wrap_socket(socket.create_connection(('127.0.0.1', 8883)), server_hostname='127.0.0.1')
                client = b'chat-backend-' + uuid.uuid4().hex[:8].encode()
                self.send(0x10, self.str(b'MQTT') + bytes([4, 2, 0, 60]) + self.str(client))
                self.read()  # CONNACK
                self.send(0x82, struct.pack('>H', 1) + self.str(topic.encode()) + b'\0')
                self.read()  # SUBACK
                break
            except (OSError, EOFError):
                time.sleep(0.3)
        if not hasattr(self, 'topic'):
            self.topic = topic
            threading.Thread(target=self.loop, daemon=True).start()
            threading.Thread(target=self.ping, daemon=True).start()

    @staticmethod
    def str(b):
        return struct.pack('>H', len(b)) + b

    def send(self, kind, body):
        n, length = len(body), b''
        while True:
            n, digit = n >> 7, n & 0x7F
            length += bytes([digit | (0x80 if n else 0)])
            if not n:
                break
        with self.send_lock:
            self.sock.sendall(bytes([kind]) + length + body)

    def publish(self, topic, payload):
        self.send(0x30, self.str(topic.encode()) + payload.encode('utf-8'))

    def recv(self, n):
        data = b''
        while len(data) < n:
            chunk = self.sock.recv(n - len(data))
            if not chunk:
                raise EOFError
            data += chunk
        return data

    def read(self):
        kind = self.recv(1)[0]
        n, shift = 0, 0
        while True:
            digit = self.recv(1)[0]
            n |= (digit & 0x7F) << shift
            shift += 7
            if not digit & 0x80:
                break
        return kind, self.recv(n)

    def loop(self):
        while True:
            try:
                kind, body = self.read()
            except (OSError, EOFError):
                self.connect(self.topic)
                continue
            if kind >> 4 == 3:
                size = struct.unpack('>H', body[:2])[0]
                topic = body[2:2 + size].decode()
                try:
                    self.on_message(topic, body[2 + size:].decode('utf-8'))
                except Exception as e:  # a bad frame is dropped, the link stays
                    print('chat stand-in: frame dropped:', e, file=sys.stderr)

    def ping(self):
        while True:
            time.sleep(30)
            try:
                self.send(0xC0, b'')
            except OSError:
                pass


def arrived(chat, receiver):
    """A [MESSAGE ARRIVED] frame carrying the chat JSON as a text message's extra."""
    message = {'messageUUID': str(uuid.uuid4()), 'msgId': chat['uniqueId'], 'type': 'text',
               'content': json.dumps({'content': '', 'extra': json.dumps(chat, ensure_ascii=False)}, ensure_ascii=False),
               'senderId': chat.get('sender', ''), 'receiverId': receiver, 'msgFrom': 3, 'status': 1,
               'sendTime': chat['createTime'], 'messageDirection': 2}
    return '[MESSAGE ARRIVED]|' + json.dumps(message, ensure_ascii=False)


def event(session, name, sender_type, sender, **fields):
    chat = {'type': 'event', 'event': name, 'mainUniqueId': session['mainUniqueId'], 'uniqueId': uuid.uuid4().hex,
            'enterpriseId': APP['enterpriseId'], 'senderType': sender_type, 'sender': sender,
            'visitorId': session['visitorId'], 'createTime': now_ms()}
    chat.update(fields)
    return chat


def robot_text(session, text):
    robot = DATA['robot']
    return event(session, 'chatMessage', 4, robot['sender'], messageType=1, content=text,
                 sendName=robot['name'], robotNickName=robot['name'])


def agent_text(session, text):
    return event(session, 'chatMessage', 1, DATA['agent']['sender'], messageType=1, content=text)


def answer(session, chat):
    """The events that the visitor's chat message starts, as the robot or the agent answers."""
    robot, agent = DATA['robot'], DATA['agent']
    name = chat.get('event')
    if name == 'chatOnline':
        events = []
        if session['status'] == 8 and not session.get('greeted'):
            session['greeted'] = True
            events.append(robot_text(session, robot['welcome']))
        leave = DATA['settings']['leaveMessage']
        if session['status'] != 4 and leave['enabled'] and not agent.get('online'):
            # no agent online: the visitor is offered the leave-message form
            events.append(event(session, 'chatLeaveMessage', 3, '', title=leave['title'], leaveTip=leave['msg'],
                                leaveMessageFields=leave['field']))
        return events
    if name == 'chatLeaveQueue':
        session['status'] = 7
        return [event(session, 'chatClose', 1, agent['sender'], closeType=1, endMessage=DATA['settings']['closeMessage'])]
    if name != 'chatMessage' or chat.get('messageType') != 1:
        return []
    text = chat.get('content') or ''
    if session['status'] == 4:
        return [agent_text(session, agent['reply'] % text)]
    if robot['transferWord'] in text:
        session['status'] = 4
        return [event(session, 'chatBridge', 1, agent['sender'], clientIntroduce=agent['greeting'], welcome=[agent['greeting']])]
    for word, reply in robot['answers'].items():
        if word in text:
            return [robot_text(session, reply)]
    return [robot_text(session, robot['fallback'])]


def on_frame(topic, payload):
    """A frame from a visitor: [PING]|appId|userId|deviceId or [MESSAGE]|msgFrom|{"message": ...}."""
    kind, _, rest = payload.partition('|')
    with LOCK:
        state = load()
        if kind == '[PING]':
            parts = rest.split('|')
            if len(parts) == 3 and parts[1] in state['users']:
                state['users'][parts[1]]['lastPing'] = now_ms()
                save(state)
            return
        if kind != '[MESSAGE]':
            return
        message = json.loads(rest.partition('|')[2])['message']
        sender, uid = message.get('senderId', ''), message.get('messageUUID', '')
        reply_to = APP['visitorTopic'] + sender
        user = state['users'].get(sender)
        session = open_session(state, user['visitorId']) if user else None
        try:
            chat = json.loads(json.loads(message['content'])['extra'])
        except (ValueError, KeyError, TypeError):
            chat = None
        if session is None or chat is None or chat.get('mainUniqueId') not in (None, session['mainUniqueId']):
            reason = 'no open session' if chat is not None else 'bad content'
            MQTT.publish(reply_to, '|'.join(['[MESSAGE ACK]', sender, message.get('receiverId', ''), 'false', uid, reason]))
            return
        chat.update(uniqueId=uuid.uuid4().hex, createTime=now_ms(), mainUniqueId=session['mainUniqueId'])
        state['messages'].append(chat)
        events = answer(session, chat)
        state['messages'].extend(events)
        save(state)
    MQTT.publish(reply_to, '|'.join(['[MESSAGE ACK]', sender, message.get('receiverId', ''), 'true', uid, chat['uniqueId']]))
    for e in events:
        MQTT.publish(reply_to, arrived(e, sender))


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def answer(self, body, status=200, ctype='application/json; charset=utf-8', extra=None):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        for k, v in (extra or {}).items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def ok(self, result=None):
        self.answer({'status': 200, 'message': 'ok'} if result is None else {'status': 200, 'message': 'ok', 'result': result})

    def fail(self, status, message):
        self.answer({'status': status, 'message': message})

    def read_request(self):
        url = urllib.parse.urlsplit(self.path)
        self.query = dict(urllib.parse.parse_qsl(url.query))
        n = int(self.headers.get('Content-Length') or 0)
        self.body = self.rfile.read(n) if n else b''
        self.form, self.files, self.json = dict(self.query), {}, {}
        ctype = self.headers.get('Content-Type', '')
        if ctype.startswith('application/json'):
            try:
                self.json = json.loads(self.body)
            except ValueError:
                self.json = None
        elif ctype.startswith('application/x-www-form-urlencoded'):
            self.form.update(urllib.parse.parse_qsl(self.body.decode('utf-8')))
        elif ctype.startswith('multipart/form-data'):
            boundary = b'--' + ctype.split('boundary=')[1].strip('"').encode()
            for part in self.body.split(boundary)[1:-1]:
                head, _, content = part[2:-2].partition(b'\r\n\r\n')
                headers = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + b'\r\n\r\n')
                name = headers.get_param('name', header='content-disposition')
                filename = headers.get_param('filename', header='content-disposition')
                if filename is not None:
                    self.files[name] = (filename, content)
                else:
                    self.form[name] = content.decode('utf-8')
        return url.path

    def signed(self):
        """The chat REST signature: md5(enterpriseId + accessId + timestamp + appSecret)."""
        f = self.form
        raw = f.get('enterpriseId', '') + f.get('accessId', '') + f.get('timestamp', '') + APP['appSecret']
        return (f.get('accessId') == APP['accessId'] and f.get('enterpriseId') == str(APP['enterpriseId'])
                and f.get('sign') == md5(raw))

    def im_signed(self, state):
        """The IM signature: md5(appId + userId + timestamp + nonce + md5(accessToken))."""
        f = self.form
        user = state['users'].get(f.get('userId', ''))
        if user is None or f.get('appId') != APP['accessId']:
            return None
        raw = f['appId'] + f['userId'] + f.get('timestamp', '') + f.get('nonce', '') + md5(user['accessToken'])
        return user if f.get('signature') == md5(raw) else None

    def route(self):
        path = self.read_request()
        if path.startswith('/api/sdk/v1/'):
            return self.im(path[len('/api/sdk/v1'):])
        if path == '/image/thumb':
            return self.file(inline=True)
        if not self.signed():
            return self.fail(401, 'sign error')
        with LOCK:
            state = load()
            if path == '/api/kb/files/attachment':
                return self.file(self.form.get('inline') == 'true')
            if path == '/api/app/setting':
                return self.ok(DATA['settings'])
            if path == '/api/app/client_info':
                profile = DATA['profiles'].get(self.form.get('sender', '') + '_' + self.form.get('senderType', ''))
                return self.ok(profile) if profile else self.fail(404, 'no such sender')
            if path == '/api/app/visitor/access_token':
                return self.access_token(state)
            if path == '/api/app/chat_interact/investigation':
                return self.submit_investigation(state)
            visitor_id = self.form.get('visitorId') or (self.json or {}).get('visitorId', '')
            if path == '/api/app/chat_record/visitor_read_receipt':
                session = state['sessions'].get(self.form.get('mainUniqueId', ''))
                if session is None:
                    return self.fail(404, 'no such session')
                session['readTime'] = int(self.form.get('readTime') or now_ms())
                save(state)
                return self.ok()
            if visitor_id not in state['visitors']:
                return self.fail(404, 'no such visitor')
            if path == '/api/app/visitor/visitor_ready':
                return self.visitor_ready(state, visitor_id)
            if path == '/api/app/chat_record/list':
                return self.records(state, visitor_id)
            if path == '/api/app/chat_record/session_info':
                return self.session_info(state, visitor_id)
            if path == '/api/app/chat_record/investigation':
                session = open_session(state, visitor_id)
                return self.ok(dict(DATA['settings']['investigation'],
                                    alreadyInvestigation=1 if session and session.get('evaluations') else 0))
            kind = path[len('/api/app/message/'):] if path.startswith('/api/app/message/') else None
            if kind in UPLOADS:
                return self.upload(state, visitor_id, kind)
        self.fail(404, 'not found')

    do_GET = do_POST = route

    def access_token(self, state):
        visitor_id = self.form.get('visitorId', '')
        if not visitor_id:
            return self.fail(400, 'visitorId required')
        visitor = state['visitors'].setdefault(visitor_id, {'userId': 'u' + md5(APP['accessId'] + visitor_id)[:16]})
        token = uuid.uuid4().hex
        state['users'][visitor['userId']] = {'visitorId': visitor_id, 'accessToken': token,
                                             'devices': state['users'].get(visitor['userId'], {}).get('devices', [])}
        save(state)
        self.ok({'accountId': visitor['userId'], 'appId': APP['accessId'], 'userId': visitor['userId'],
                 'accessToken': token, 'endpointId': APP['endpointId']})

    def visitor_ready(self, state, visitor_id):
        info = self.json
        state['visitors'][visitor_id].update(name=info.get('visitorName'), tel=info.get('tel'),
                                             extra=info.get('visitorExtraInfo'))
        session = open_session(state, visitor_id)
        if session is None:
            session = {'mainUniqueId': uuid.uuid4().hex, 'visitorId': visitor_id, 'startTime': now_ms(),
                       'status': 8, 'readTime': 0}
            state['sessions'][session['mainUniqueId']] = session
        save(state)
        self.ok({'mainUniqueId': session['mainUniqueId'], 'startTime': session['startTime'],
                 'status': session['status'], 'enterpriseId': APP['enterpriseId'], 'visitorId': visitor_id})

    def records(self, state, visitor_id):
        last, limit = int(self.form.get('lastTime') or 0), int(self.form.get('limit') or 20)
        mine = [m for m in state['messages'] if m.get('visitorId') == visitor_id and m.get('event') == 'chatMessage'
                and (last == 0 or m['createTime'] < last)]
        self.ok(mine[::-1][:limit])  # newest first, in the order recorded

    def session_info(self, state, visitor_id):
        session = state['sessions'].get(self.form.get('mainUniqueId', '')) or open_session(state, visitor_id)
        if session is None:
            return self.fail(404, 'no session')
        mine = [m for m in state['messages'] if m['mainUniqueId'] == session['mainUniqueId'] and m.get('event') == 'chatMessage']
        unread = [m for m in mine if m.get('senderType') != 2 and m['createTime'] > session.get('readTime', 0)]
        last = json.dumps({'messageType': mine[-1].get('messageType'), 'text': mine[-1].get('content', '')},
                          ensure_ascii=False) if mine else ''
        self.ok({'mainUniqueId': session['mainUniqueId'], 'lastMessage': last, 'unreadCount': len(unread)})

    def submit_investigation(self, state):
        body = self.json
        if not isinstance(body, dict):
            return self.fail(400, 'bad body')
        session = state['sessions'].get(body.get('mainUniqueId', ''))
        if session is None:
            return self.fail(404, 'no such session')
        session.setdefault('evaluations', []).append(body)
        save(state)
        self.ok({'mainUniqueId': session['mainUniqueId'], 'alreadyInvestigation': 1})

    def upload(self, state, visitor_id, kind):
        part = self.files.get('file' if kind == 'video' else kind)
        if part is None:
            return self.fail(400, 'no file')
        name, data = part
        if len(data) > DATA['settings']['appSettings']['fileSize']:
            return self.fail(413, 'file too large')
        key = uuid.uuid4().hex + os.path.splitext(name)[1]
        os.makedirs(FILES, exist_ok=True)
        with open(os.path.join(FILES, key), 'wb') as f:
            f.write(data)
        session = open_session(state, visitor_id)
        self.ok({'values': {'fileKey': key, 'fileName': name, 'createTime': now_ms(), 'messageType': UPLOADS[kind],
                            'message': '', 'sessionStatus': session['status'] if session else 7}})

    def file(self, inline):
        key, name = os.path.basename(self.form.get('fileKey', '')), self.form.get('fileName', '')
        path = os.path.join(FILES, key)
        if not key or not os.path.isfile(path):
            return self.fail(404, 'no such file')
        with open(path, 'rb') as f:
            data = f.read()
        disposition = ('inline' if inline else 'attachment') + "; filename*=UTF-8''" + urllib.parse.quote(name or key)
        self.answer(data, ctype=mimetypes.guess_type(name or key)[0] or 'application/octet-stream',
                    extra={'Content-Disposition': disposition})

    def im(self, path):
        """IM paths: /user/login and /user/logout (signed by the visitor's token), /sdk/log/report."""
        if path == '/sdk/log/report':
            if self.form.get('signature') != md5(self.form.get('reportTime', '') + APP['logSignSalt']):
                return self.answer({'result': 1, 'description': 'sign error'})
            os.makedirs(RUN, exist_ok=True)
            with LOCK, open(os.path.join(RUN, 'logs.jsonl'), 'a', encoding='utf-8') as f:
                f.write(self.body.decode('utf-8') + '\n')
            return self.answer({'result': 0, 'description': 'ok'})
        with LOCK:
            state = load()
            user = self.im_signed(state)
            if user is None:
                return self.answer({'result': 1, 'description': 'token or signature invalid'})
            device, user_id = self.form.get('deviceId', ''), self.form['userId']
            topic = APP['visitorTopic'] + user_id
            if path == '/user/logout':
                user['devices'] = [d for d in user['devices'] if d != device]
                save(state)
                return self.answer({'result': 0, 'description': 'ok'})
            if path != '/user/login':
                return self.answer({'result': 1, 'description': 'not found'})
            others = [d for d in user['devices'] if d != device]
            user['devices'] = [device]
            save(state)
        if others:
            MQTT.publish(topic, '[KICK OUT]|[' + ','.join(others) + ']')
        self.answer({'result': 0, 'description': 'ok', 'data': {
            'pubTopics': APP['pubTopics'], 'subTopics': [topic],
            'mqtt': {'clientId': user_id + '-' + device[:8], 'clientEndPoint': '127.0.0.1',
                     'username': user_id, 'password': md5(user['accessToken'])}}})

    def log_message(self, fmt, *args):
        pass


MQTT = Mqtt(on_frame)

if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18090
    MQTT.connect('chat/up/+')
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
