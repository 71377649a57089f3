#!/usr/bin/env python3
"""Stand-in for the app's API servers (config, policy and templates), which can't be had here.

Answers from the data files in stubs/data; listens on 127.0.0.1 (port: first argument, 18080).
"""
import json, os, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'data')


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def params(self):
        url = urllib.parse.urlsplit(self.path)
        q = dict(urllib.parse.parse_qsl(url.query))
        n = int(self.headers.get('Content-Length') or 0)
        if n:
            q.update(urllib.parse.parse_qsl(self.rfile.read(n).decode('utf-8')))
        return url.path, q

    def answer(self, status, body, ctype='application/json; charset=utf-8'):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        path, q = self.params()
        if path == '/api/queryConfigByKey':
            entry = load('config.json').get(q.get('key', ''))
            if entry is None:
                return self.answer(200, {'code': 404, 'msg': 'no config for key', 'obj': None, 'closeAd': 0, 'vacation': 0})
            return self.answer(200, dict(code=200, msg='ok', **entry))
        if path == '/api/getPolicy':
            policies = load('policy.json')
            content = policies.get(q.get('umengid', ''))
            if content is None:
                return self.answer(200, {'code': 404, 'msg': 'no policy', 'obj': None})
            return self.answer(200, {'code': 200, 'msg': 'ok', 'obj': {'privContent': content}})
        if path == '/v1/goods/lists':
            items = [t for t in load('templates.json') if t['categoryItemId'] == q.get('categoryItemId')]
            page, num = int(q.get('page', 1)), int(q.get('num', 20))
            data = [self.template(t) for t in items[(page - 1) * num:page * num]]
            return self.answer(200, {'code': 200, 'data': data or None})
        if path == '/v1/down/addr':
            found = [t for t in load('templates.json') if str(t['entityId']) == q.get('goodsId')]
            if not found:
                return self.answer(200, {'code': 404, 'msg': 'no such template', 'data': None})
            return self.answer(200, {'code': 200, 'data': {'downAddr': self.base() + '/files/' + found[0]['file']}})
        if path.startswith('/files/'):
            name = path[len('/files/'):]
            found = [t for t in load('templates.json') if t['file'] == name]
            if found:  # a template file: its content is made from its entry
                return self.answer(200, ('PPT template %d: %s\n' % (found[0]['entityId'], found[0]['title'])).encode('utf-8'),
                                   'application/vnd.openxmlformats-officedocument.presentationml.presentation')
            file = os.path.join(DATA, 'files', os.path.basename(name))
            if os.path.isfile(file):
                with open(file, 'rb') as f:
                    return self.answer(200, f.read(), 'image/png')
        self.answer(404, {'code': 404, 'msg': 'not found'})

    def base(self):
        return 'http://' + self.headers.get('Host')

    def template(self, t):
        return {'entityId': t['entityId'], 'title': t['title'], 'imgUrl': self.base() + '/files/' + t['cover']}

    do_GET = do_POST = route

    def log_message(self, fmt, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
